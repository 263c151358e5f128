/*
 * Dialog click listener bound to one EditToolsController, which it keeps in a final field for as
 * long as the listener exists.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;

class EditToolsDialogListener implements DialogInterface.OnClickListener {
    final EditToolsController controller;

    EditToolsDialogListener(final EditToolsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
