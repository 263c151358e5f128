/*
 * Shows the general preferences. When no user is logged in, it uses demo entry arrays for
 * start_view and disables the blocked-list option. It refreshes list summaries whenever a
 * preference changes while the fragment is resumed.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public class SettingsGeneralFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_general);

        ListPreference startView = (ListPreference) findPreference("start_view");

        // Logged-out users get the demo entry and value arrays in place of the ones loaded from
        // XML.
        if (!((WykopApplication) getActivity().getApplication()).isLogged()) {
            startView.setEntries(getResources().getStringArray(R.array.start_view_demo));
            startView.setEntryValues(getResources().getStringArray(R.array.start_view_values_demo));
        }

        // The stored value must be one of the current entry values, or getEntry() returns null and
        // toString() throws. A value kept from the other mode (logout keeps it) is reset as well.
        if (startView.getValue() == null || startView.getEntry() == null) startView.setValueIndex(0);
        startView.setSummary(startView.getEntry().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // In dark theme the list background is set to the dark gray color resource.
        if (((WykopBaseActivity) getActivity()).isDarkThemeEnabled()) {
            view.setBackgroundColor(getResources().getColor(R.color.background_gray_dark));
        }

        // findPreference works here because onCreate has already loaded the XML. Without a login
        // the blocked-list option stays visible but cannot be changed.
        if (!((WykopApplication) getActivity().getApplication()).isLogged()) {
            CheckBoxPreference prefBlocked = (CheckBoxPreference) findPreference("blocked_list");
            prefBlocked.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);

        // The summary is set to the entry that matches the newly stored value.
        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            pref.setSummary(listPref.getEntry());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes are handled only between onResume and onPause, and the listener is removed
        // before super.onPause runs.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
