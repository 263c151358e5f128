/*
 * Shows the notification preferences and ties them to NotificationsService_: the enable checkbox
 * starts or stops the service, and a new frequency restarts it. On creation it fills the frequency
 * and sound summaries, defaulting the frequency to its first entry. After that, list summaries
 * follow each change, and changes are handled only while the fragment is resumed.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.brivinor.wykop.NotificationsService_;
import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public class SettingsNotificationsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_notifications);

        // setValueIndex(0) stores the first frequency entry when nothing has been saved, so
        // getEntry() below has a value to show.
        ListPreference traffic = (ListPreference) findPreference("notifications_frequency");
        if (traffic.getValue() == null) traffic.setValueIndex(0);
        traffic.setSummary(traffic.getEntry().toString());

        /* ringtone */
        RingtonePreference ringtone = (RingtonePreference) findPreference("notifications_sound_audio");
        // With nothing stored, the system default notification sound is parsed. When getRingtone
        // returns null, the fixed label replaces the ringtone title.
        Uri ringtoneUri = Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("notifications_sound_audio", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
        Ringtone notificationSound = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
        if (notificationSound != null)
            ringtone.setSummary(notificationSound.getTitle(getActivity()));
        else ringtone.setSummary("Domyślny");
        // The summary step in onSharedPreferenceChanged covers only ListPreference, so sound
        // choices are handed to RingtoneSummaryListener with this fragment.
        ringtone.setOnPreferenceChangeListener(new RingtoneSummaryListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In dark theme the list gets the dark gray background color resource.
        if (((WykopBaseActivity) getActivity()).isDarkThemeEnabled()) {
            view.setBackgroundColor(getResources().getColor(R.color.background_gray_dark));
        }
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);

        // A changed frequency gets its summary updated here; the checkbox and sound keys fail the
        // type test and skip this step.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            pref.setSummary(listPref.getEntry());
        }

        if (key.equals("notifications")) {
            // The checkbox's state at callback time decides the action: checked starts
            // NotificationsService_, unchecked stops it.
            CheckBoxPreference notificationsCheckbox = (CheckBoxPreference) findPreference(key);
            Intent intent = new Intent(getActivity(), NotificationsService_.class);
            if (notificationsCheckbox.isChecked()) {
                getActivity().startService(intent);
            } else {
                getActivity().stopService(intent);
            }
        } else if (key.equals("notifications_frequency")) {
            Intent intent = new Intent(getActivity(), NotificationsService_.class);
            // Stopping and then starting the service makes it begin again after the new frequency
            // is stored.
            getActivity().stopService(intent);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered on resume and removed in onPause before super.onPause, so
        // changes are handled only while the screen is active.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
