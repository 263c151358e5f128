package pl.brivinor.wykop.controllers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks for tag suggestions as the tag field changes.
 */
class TagTextWatcher implements TextWatcher {
    final EditToolsController controller;

    TagTextWatcher(EditToolsController controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field asks for nothing.
        if (s.length() > 0) {
            controller.loadTagSuggestions(s.toString());
        }
    }
}
