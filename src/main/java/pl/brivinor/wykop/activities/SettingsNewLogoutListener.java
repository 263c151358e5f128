/*
 * Logout confirmation handler: only the positive button acts, closing the new settings screen and
 * then running the logout menu action on the main activity's shared instance; any other button
 * does nothing.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

class SettingsNewLogoutListener implements DialogInterface.OnClickListener {
    final SettingsNewActivity settingsNewActivity;

    SettingsNewLogoutListener(SettingsNewActivity settingsNewActivity) {
        this.settingsNewActivity = settingsNewActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                settingsNewActivity.finish();
                MainFragmentActivity_.getInstance().menuLogout();
                break;
            default:
                break;
        }
    }
}
