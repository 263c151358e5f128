/*
 * Builds the top settings menu, where each entry opens a subpage in SettingsActivity or signs out.
 * Logged-in users get the full layout, which includes a notifications entry. Other users get the
 * demo layout. Both layouts must define the general, appearance and sign-out keys, because those
 * preferences are used without a null check.
 */
package pl.brivinor.wykop.fragments.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public class SettingsMenuFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The notifications entry is looked up and given a listener only for logged-in users.
        if (((WykopApplication) getActivity().getApplication()).isLogged()) {
            addPreferencesFromResource(R.xml.preferences_buttons);
            Preference notifications = findPreference("settings_notifications");
            notifications.setOnPreferenceClickListener(new NotificationsClickListener(SettingsMenuFragment.this));
        } else {
            addPreferencesFromResource(R.xml.preferences_buttons_demo);
        }

        Preference general = findPreference("settings_general");
        Preference appearance = findPreference("settings_appearance");
        Preference logout = findPreference("settings_sign_out");

        general.setOnPreferenceClickListener(new GeneralClickListener(SettingsMenuFragment.this));
        appearance.setOnPreferenceClickListener(new AppearanceClickListener(SettingsMenuFragment.this));
        logout.setOnPreferenceClickListener(new SignOutClickListener(SettingsMenuFragment.this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // In dark theme the default background is replaced with the dark gray color resource.
        if (((WykopBaseActivity) getActivity()).isDarkThemeEnabled()) {
            view.setBackgroundColor(getResources().getColor(R.color.background_gray_dark));
        }

        return view;
    }
}
