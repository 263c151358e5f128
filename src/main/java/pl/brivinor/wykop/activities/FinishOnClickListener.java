/*
 * Dialog button listener that finishes the AddContentActivity it was built with, whichever button
 * was pressed.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final AddContentActivity activity;

    FinishOnClickListener(AddContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
