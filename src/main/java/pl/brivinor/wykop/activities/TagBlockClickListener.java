package pl.brivinor.wykop.activities;

import android.view.View;

/**
 * Click handler that toggles the tag's block state, passing the current blocked flag from the tag
 * metadata as the state to flip.
 */
class TagBlockClickListener implements View.OnClickListener {
    final TagActivity tagActivity;

    TagBlockClickListener(TagActivity tagActivity) {
        this.tagActivity = tagActivity;
    }

    @Override
    public void onClick(View view) {
        tagActivity.toggleBlock(tagActivity.tagInfo.getMeta().isIs_blocked());
    }
}
