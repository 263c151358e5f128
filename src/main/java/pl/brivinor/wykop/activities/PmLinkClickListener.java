/*
 * On click, opens the edit tools controller's two-field entry dialog with the LINK tool, unlike
 * the single-field formatting tools.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class PmLinkClickListener implements View.OnClickListener {
    private final PMMessageActivity activity;

    PmLinkClickListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editToolsController.showTwoTextEntryDialog(EditTool.LINK);
    }
}
