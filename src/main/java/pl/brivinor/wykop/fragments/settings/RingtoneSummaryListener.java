package pl.brivinor.wykop.fragments.settings;

import android.app.Fragment;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;

/**
 * Shows the picked sound's title as the sound preference's summary, or "Domyślny" when the sound
 * has none. The picker's answer arrives before onResume registers the settings fragments for
 * preference changes, so the summary follows the pick through the preference's own listener.
 */
class RingtoneSummaryListener implements Preference.OnPreferenceChangeListener {
    final Fragment fragment;

    RingtoneSummaryListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Ringtone sound = RingtoneManager.getRingtone(fragment.getActivity(), Uri.parse((String) newValue));
        if (sound != null)
            preference.setSummary(sound.getTitle(fragment.getActivity()));
        else preference.setSummary("Domyślny");
        return true;
    }
}
