/*
 * Dialog handler for the exit confirmation in AddContentActivity: the positive button calls
 * onExitConfirmed, and the negative or any other button does nothing.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {

    final AddContentActivity activity;

    ConfirmExitClickListener(final AddContentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.onExitConfirmed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
