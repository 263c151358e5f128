/*
 * Click handler that asks the add-content activity's edit tools to show the dialog for adding a
 * tag to the content.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class AddContentTagClickListener implements View.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentTagClickListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(View v) {
        addContentActivity.editTools.showAddTagDialog();
    }
}
