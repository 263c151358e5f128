/*
 * On click, opens the edit tools controller's dialog for inserting a tag into the message being
 * written.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PmAddTagClickListener implements View.OnClickListener {
    private final PMMessageActivity activity;

    PmAddTagClickListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editToolsController.showAddTagDialog();
    }
}
