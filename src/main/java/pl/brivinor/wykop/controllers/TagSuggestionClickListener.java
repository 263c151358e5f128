/*
 * When a tag suggestion is picked, strips the follower count and inserts just the tag into the
 * autocomplete field.
 */
package pl.brivinor.wykop.controllers;

import android.view.View;
import android.widget.AdapterView;

class TagSuggestionClickListener implements AdapterView.OnItemClickListener {

final EditToolsController controller;

TagSuggestionClickListener(EditToolsController controller){
    this.controller = controller;
}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String text = controller.autoCompleteText.getText().toString();
        // Cleared before the insert, so the cut-down tag replaces the full suggestion text instead
        // of being added to it.
        controller.autoCompleteText.setText("");
        // Keeps the text up to the first space, so "android (1200)" yields "android".
        controller.insertText(text.substring(0, text.indexOf(" ")), controller.autoCompleteText);
    }
}
