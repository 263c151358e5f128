/*
 * Opens SettingsActivity for the notifications page when its menu entry is tapped, with
 * "settings_notifications" under the "settings" extra. The menu fragment attaches this listener
 * only for logged-in users, and returning true marks the click as handled.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.Intent;
import android.preference.Preference;

import pl.brivinor.wykop.activities.SettingsActivity;

class NotificationsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsMenuFragment fragment;

    NotificationsClickListener(final SettingsMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
        intent.putExtra("settings", "settings_notifications");
        fragment.startActivity(intent);
        return true;
    }
}
