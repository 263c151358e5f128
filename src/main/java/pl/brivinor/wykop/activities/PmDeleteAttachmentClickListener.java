/*
 * On click, asks the message activity to delete its current attachment, via deleteAttachment.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PmDeleteAttachmentClickListener implements View.OnClickListener {
    private final PMMessageActivity_ activity;

    PmDeleteAttachmentClickListener(PMMessageActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.deleteAttachment();
    }
}
