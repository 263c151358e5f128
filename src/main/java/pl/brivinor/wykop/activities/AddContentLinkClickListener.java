/*
 * Opens the activity's two-field text entry dialog for the LINK edit tool each time the attached
 * view is clicked.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.enums.EditTool;

class AddContentLinkClickListener implements View.OnClickListener {
    final AddContentActivity activity;
    AddContentLinkClickListener(final AddContentActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.editTools.showTwoTextEntryDialog(EditTool.LINK);
    }
}
