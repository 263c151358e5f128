/*
 * Inserts into the editor the list entry the user picked in a dialog.
 */
package pl.brivinor.wykop.controllers;

import android.content.DialogInterface;

class ToolItemChoiceListener implements DialogInterface.OnClickListener {

final EditToolsController controller;
final CharSequence[] sequences;

ToolItemChoiceListener(EditToolsController controller, CharSequence[] sequences){
    this.controller = controller;
    this.sequences = sequences;
}


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index the dialog passes in selects the entry from sequences, and + "" turns that
        // CharSequence into a String.
        controller.insertText(sequences[i] + "", controller.editText);
    }
}
