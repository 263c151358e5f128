/*
 * Opens the activity's single-field text entry dialog for the SPOILER edit tool each time the
 * attached view is clicked.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class AddContentSpoilerClickListener implements View.OnClickListener {
    final AddContentActivity activity;
    AddContentSpoilerClickListener(final AddContentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.editTools.showTextEntryDialog(EditTool.SPOILER);
    }
}
