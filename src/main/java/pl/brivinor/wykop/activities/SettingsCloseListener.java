package pl.brivinor.wykop.activities;

import android.view.View;

/**
 * Closes the settings screen from the toolbar's back arrow.
 */
class SettingsCloseListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsCloseListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        settingsActivity.finish();
    }
}
