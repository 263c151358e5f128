/*
 * On click, opens the single-field text entry dialog of the edit tools controller in BOLD mode for
 * the message.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class PmBoldClickListener implements View.OnClickListener {
    private final PMMessageActivity activity;

    PmBoldClickListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editToolsController.showTextEntryDialog(EditTool.BOLD);
    }
}
