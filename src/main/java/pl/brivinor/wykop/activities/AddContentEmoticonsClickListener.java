/*
 * Click listener that opens the emoticons dialog through the editTools of the AddContentActivity
 * it was given.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class AddContentEmoticonsClickListener implements View.OnClickListener {

    final AddContentActivity activity;

    AddContentEmoticonsClickListener(final AddContentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editTools.showEmoticonsDialog();
    }
}
