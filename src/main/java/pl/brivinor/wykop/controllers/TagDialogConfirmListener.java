/*
 * When the dialog is confirmed, passes the text typed in the controller's autocomplete field to
 * addTagToLayout.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;

class TagDialogConfirmListener implements DialogInterface.OnClickListener {

final EditToolsController controller;

TagDialogConfirmListener(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        controller.addTagToLayout(controller.autoCompleteText.getText().toString());
    }
}
