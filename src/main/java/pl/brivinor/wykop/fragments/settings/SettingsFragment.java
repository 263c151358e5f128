/*
 * Loads one of three preference screens (general, appearance or notifications), chosen by the
 * "settings" argument, and reacts to preference changes while resumed. A change to "tylko_nocny"
 * hands the theme switch to the main activity and closes this one. The notifications checkbox
 * starts or stops NotificationsService_, and a new frequency restarts it. List preferences get
 * their summary refreshed to the selected entry.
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

import pl.brivinor.wykop.NotificationsService_;
import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three accepted values are the same strings the menu click listeners put under the
        // "settings" extra.
        String fragmentName = getArguments().getString("settings");

        int prefs = -1;

        if ("settings_general".equals(fragmentName)) prefs = R.xml.preferences_general;
        else if ("settings_appearance".equals(fragmentName))
            prefs = R.xml.preferences_appearance;
        else if ("settings_notifications".equals(fragmentName))
            prefs = R.xml.preferences_notifications;

        addPreferencesFromResource(prefs);

        // Only the general and notifications screens get extra setup; the appearance screen is
        // shown as loaded from XML.
        if ("settings_general".equals(fragmentName)) {
            initStartViewSummary();

        } else if ("settings_notifications".equals(fragmentName)) {
            initNotificationsPreferences();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);

        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            pref.setSummary(listPref.getEntry());
        }

        if (key.equals("tylko_nocny")) {

            // The theme switch goes to the main activity instance first, then this settings
            // activity is closed.
            MainFragmentActivity_.getInstance().changeTheme();
            getActivity().finish();

        } else if (key.equals("notifications")) {
            // The checkbox's state at callback time decides whether NotificationsService_ is
            // started or stopped.
            CheckBoxPreference notificationsCheckbox = (CheckBoxPreference) findPreference(key);
            Intent intent = new Intent(getActivity(), NotificationsService_.class);
            if (notificationsCheckbox.isChecked()) {
                getActivity().startService(intent);
            } else {
                getActivity().stopService(intent);
            }
        } else if (key.equals("notifications_frequency")) {
            // Stopping and then starting makes the service begin again after the frequency has
            // changed.
            Intent intent = new Intent(getActivity(), NotificationsService_.class);
            getActivity().stopService(intent);
            getActivity().startService(intent);
        }
    }

    private void initStartViewSummary() {
        ListPreference startView = (ListPreference) findPreference("start_view");
        // With no stored value the first entry is selected and saved, so getEntry has a value for
        // the summary.
        if (startView.getValue() == null) startView.setValueIndex(0);
        startView.setSummary(startView.getEntry().toString());
    }

    private void initNotificationsPreferences() {
        ListPreference traffic = (ListPreference) findPreference("notifications_frequency");
        // As with start_view, the first frequency entry is chosen and saved when none is stored.
        if (traffic.getValue() == null) traffic.setValueIndex(0);
        traffic.setSummary(traffic.getEntry().toString());

        RingtonePreference ringtone = (RingtonePreference) findPreference("notifications_sound_audio");
        // With nothing stored, the system default notification sound is used. getRingtone may
        // return null, in which case the fixed label is shown instead of a title.
        Uri ringtoneUri = Uri.parse(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("notifications_sound_audio", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
        Ringtone notificationSound = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
        if (notificationSound != null)
            ringtone.setSummary(notificationSound.getTitle(getActivity()));
        else ringtone.setSummary("Domyślny");
        // Ringtone changes go to RingtoneSummaryListener together with this fragment.
        ringtone.setOnPreferenceChangeListener(new RingtoneSummaryListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause limit change handling to the time the screen is
        // in front.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
