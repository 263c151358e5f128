package pl.brivinor.wykop.activities;

import pl.brivinor.wykop.models.TagInfo;

/**
 * Runnable that, when run, passes the tag info captured at construction to the tag activity's
 * update method.
 */
class TagInfoRunnable implements Runnable {
    final TagActivity_ tagActivity;
    final TagInfo tagInfo;

    TagInfoRunnable(TagActivity_ tagActivity, TagInfo tagInfo) {
        this.tagActivity = tagActivity;
        this.tagInfo = tagInfo;
    }

    @Override
    public void run() {
        tagActivity.updateTagInfo(tagInfo);
    }
}
