/*
 * On click, opens the edit tools controller's dialog for adding a receiver to the private message.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PmAddReceiverClickListener implements View.OnClickListener {
    private final PMMessageActivity activity;

    PmAddReceiverClickListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editToolsController.showAddReceiverDialog();
    }
}
