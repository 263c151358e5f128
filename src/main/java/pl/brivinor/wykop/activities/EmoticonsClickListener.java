/*
 * Click listener that opens the emoticons dialog through the editToolsController of
 * PMMessageActivity.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class EmoticonsClickListener implements View.OnClickListener {

    final PMMessageActivity activity;

    EmoticonsClickListener(final PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editToolsController.showEmoticonsDialog();
    }
}
