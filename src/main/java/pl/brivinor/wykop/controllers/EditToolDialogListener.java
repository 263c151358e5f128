/*
 * Applies the editing tool to the text typed into a dialog field when the dialog's button is
 * clicked.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;
import android.widget.EditText;

import pl.brivinor.wykop.models.enums.EditTool;

class EditToolDialogListener implements DialogInterface.OnClickListener {

final EditToolsController controller;
final EditTool tool;
final EditText text;

EditToolDialogListener(EditToolsController controller, EditTool tool, EditText text){
    this.controller = controller;
    this.tool = tool;
    this.text = text;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The field is read at click time rather than at construction, so it holds what the user
        // entered.
        controller.applyTool(tool, text.getText().toString());
    }
}
