/*
 * When the dialog is confirmed, inserts into the editor a mention built from the autocomplete
 * field.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;

class MentionInsertListener implements DialogInterface.OnClickListener {

final EditToolsController controller;

MentionInsertListener(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The login is wrapped as "@" + login + ": ", so typing user inserts "@user: ".
        controller.insertText("@"+controller.autoCompleteText.getText().toString()+": ", controller.editText);
    }
}
