/*
 * Click handler that asks the add-content activity's edit tools to show the dialog for adding a
 * receiver to the content being written.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class AddContentReceiverClickListener implements View.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentReceiverClickListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(View v) {
        addContentActivity.editTools.showAddReceiverDialog();
    }
}
