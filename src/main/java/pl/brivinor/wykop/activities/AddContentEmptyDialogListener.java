/*
 * Dialog button handler for the add-content screen whose click callback has an empty body, so
 * pressing that button runs no code.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

class AddContentEmptyDialogListener implements DialogInterface.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentEmptyDialogListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
