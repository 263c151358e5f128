/*
 * Click handler that opens the add-content screen's text entry dialog preset to italics, by
 * delegating to the edit tools object held by the activity.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class AddContentItalicClickListener implements View.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentItalicClickListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(View v) {
        addContentActivity.editTools.showTextEntryDialog(EditTool.ITALICS);
    }
}
