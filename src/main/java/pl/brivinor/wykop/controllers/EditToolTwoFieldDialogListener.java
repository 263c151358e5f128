/*
 * When the dialog is clicked, reads two text fields and passes both, together with the tool, to
 * the controller's link insertion.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;
import android.widget.EditText;

import pl.brivinor.wykop.models.enums.EditTool;

class EditToolTwoFieldDialogListener implements DialogInterface.OnClickListener {

final EditToolsController controller;
final EditTool tool;
final EditText text;
final EditText secondText;

EditToolTwoFieldDialogListener(EditToolsController controller, EditTool tool, EditText text, EditText secondText){
    this.controller = controller;
    this.tool = tool;
    this.text = text;
    this.secondText = secondText;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The fields are read only at click time, and text is passed before secondText; swapping
        // them would change which value insertLink gets in each position.
        controller.insertLink(tool, text.getText().toString(), secondText.getText().toString());
    }
}
