/*
 * On click, calls showMenu on the message activity, opening its menu from this view.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class PmShowMenuClickListener implements View.OnClickListener {
    private final PMMessageActivity_ activity;

    PmShowMenuClickListener(PMMessageActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showMenu();
    }
}
