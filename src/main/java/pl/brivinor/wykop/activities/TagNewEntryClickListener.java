package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.ContentType;

/**
 * Click handler that starts the add-content screen for a new entry with a tag, passing the tag
 * activity's current tag as the initial body.
 */
class TagNewEntryClickListener implements View.OnClickListener {
    final TagActivity tagActivity;

    TagNewEntryClickListener(TagActivity tagActivity) {
        this.tagActivity = tagActivity;
    }

    @Override
    public void onClick(View view) {
        AddContentActivity_.intent(tagActivity).type(ContentType.NEW_ENTRY_WITH_TAG).body(tagActivity.mTag).start();
    }
}
