/*
 * Click handler that closes the new settings screen by calling finish on the activity it was built
 * with.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class SettingsNewCloseListener implements View.OnClickListener {
    final SettingsNewActivity settingsNewActivity;

    SettingsNewCloseListener(SettingsNewActivity settingsNewActivity) {
        this.settingsNewActivity = settingsNewActivity;
    }

    @Override
    public void onClick(View view) {
        settingsNewActivity.finish();
    }
}
