/*
 * Handles both buttons of the sign-out confirmation dialog built by SignOutClickListener. Only the
 * positive button acts: it closes the settings activity and asks the main activity instance to log
 * out. Any other button leaves everything as it is.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.DialogInterface;

import pl.brivinor.wykop.activities.MainFragmentActivity_;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SignOutClickListener signOutClickListener;

    LogoutConfirmListener(final SignOutClickListener signOutClickListener) {
        this.signOutClickListener = signOutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                signOutClickListener.fragment.getActivity().finish();
                MainFragmentActivity_.getInstance().menuLogout();
                break;
            default:
                break;
        }
    }
}
