/*
 * Dialog handler for leaving the main activity: the positive button finishes MainFragmentActivity,
 * and the negative or any other button does nothing.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainFragmentActivity activity;

    ExitDialogClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
