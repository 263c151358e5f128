package pl.brivinor.wykop.activities;

import android.view.View;

/**
 * Click handler that toggles following the tag, passing the current observed flag from the tag
 * metadata as the state to flip.
 */
class TagObserveClickListener implements View.OnClickListener {
    final TagActivity tagActivity;

    TagObserveClickListener(TagActivity tagActivity) {
        this.tagActivity = tagActivity;
    }

    @Override
    public void onClick(View view) {
        tagActivity.toggleObserve(tagActivity.tagInfo.getMeta().isIs_observed());
    }
}
