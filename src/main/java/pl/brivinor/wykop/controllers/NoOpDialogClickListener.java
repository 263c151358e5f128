/*
 * Click listener whose body is empty; a dialog button given it does nothing beyond the dialog's
 * own behaviour.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

final EditToolsController controller;

NoOpDialogClickListener(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
