/*
 * Text watcher for the message compose field that crossfades between the attachment button and the
 * send button as the text goes from empty to non-empty and back.
 */
package pl.brivinor.wykop.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import pl.brivinor.wykop.tools.AnimationUtil;

class ComposeTextWatcher implements TextWatcher {

    final PMMessageActivity activity;

    ComposeTextWatcher(final PMMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Swaps the visible button depending on whether any text was entered
        if (charSequence.length() > 0 && activity.addMessageButton.getVisibility() == View.GONE) {
            // The visibility checks limit the crossfade to the moment the text changes between
            // empty and non-empty. Typing a second character finds the send button already visible
            // and does nothing.
            AnimationUtil.crossfade(activity, activity.addAttachmentButton, activity.addMessageButton);
        } else if (charSequence.length() == 0 && activity.addAttachmentButton.getVisibility() == View.GONE) {
            AnimationUtil.crossfade(activity, activity.addMessageButton, activity.addAttachmentButton);
        }
    }
}
