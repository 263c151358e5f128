/*
 * Forwards a click on the attached view to the activity's deleteAttachment method, using the
 * activity given at construction.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class AddContentDeleteAttachmentClickListener implements View.OnClickListener {
    final AddContentActivity_ activity;
    AddContentDeleteAttachmentClickListener(final AddContentActivity_ activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.deleteAttachment();
    }
}
