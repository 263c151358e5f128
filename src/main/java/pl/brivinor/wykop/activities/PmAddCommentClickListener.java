/*
 * On click, runs the message activity's addCommentAction, which sends the typed comment.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PmAddCommentClickListener implements View.OnClickListener {
    private final PMMessageActivity_ activity;

    PmAddCommentClickListener(PMMessageActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.addCommentAction();
    }
}
