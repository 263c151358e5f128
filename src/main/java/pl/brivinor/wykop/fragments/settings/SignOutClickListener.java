/*
 * Handles the sign-out menu entry. Without a logged-in user, it closes settings and logs out
 * through the main activity at once. With one, it shows a yes/no dialog whose two buttons share a
 * LogoutConfirmListener that acts only on yes.
 */
package pl.brivinor.wykop.fragments.settings;

import android.preference.Preference;
import android.support.v7.app.AlertDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.MainFragmentActivity_;

class SignOutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsMenuFragment fragment;

    SignOutClickListener(final SettingsMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (!((WykopApplication) fragment.getActivity().getApplication()).isLogged()) {
            fragment.getActivity().finish();
            MainFragmentActivity_.getInstance().menuLogout();
        } else {
            // One listener instance serves both buttons, and it checks which button was pressed.
            LogoutConfirmListener confirmListener = new LogoutConfirmListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getString(R.string.logout_question))
                    .setPositiveButton(fragment.getString(R.string.yes), confirmListener)
                    .setNegativeButton(fragment.getString(R.string.no), confirmListener);
            builder.show();
        }
        return true;
    }
}
