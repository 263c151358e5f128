/*
 * Click handler that opens the add-content screen's text entry dialog preset to bold, by
 * delegating to the edit tools object held by the activity.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class AddContentBoldClickListener implements View.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentBoldClickListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(View v) {
        addContentActivity.editTools.showTextEntryDialog(EditTool.BOLD);
    }
}
