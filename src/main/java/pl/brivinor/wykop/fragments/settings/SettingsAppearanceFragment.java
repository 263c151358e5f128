/*
 * Shows the appearance preferences and keeps them in step with shared preferences. List summaries
 * show the chosen entry, and the color entry opens a chooser for accent or theme depending on the
 * dark theme. Changes to theme-related keys recreate the hosting activity. The change listener is
 * registered only between onResume and onPause, so colors saved by ColorSelectionCallback are
 * acted on only while the screen is active.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.events.ThemeDidChangeEvent;

public class SettingsAppearanceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_appearance);

        Preference avatarsQuality = findPreference("avatars_quality");

        // The instanceof test is false when the key is absent or bound to another preference type,
        // and the summary is then left unchanged.
        if (avatarsQuality instanceof ListPreference) {
            ListPreference listPref = (ListPreference) avatarsQuality;
            avatarsQuality.setSummary(listPref.getEntry());
        }

        // Zero is returned while no color has been stored, and the chooser dialog then opens with
        // that value.
        final int colorTheme = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("extra_theme_int", 0);
        final int colorAccent = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("extra_accent_int", 0);

        Preference extraTheme = findPreference("extra_theme_int");
        extraTheme.setOnPreferenceClickListener(new ColorChooserClickListener(SettingsAppearanceFragment.this, colorAccent, colorTheme));

        // Below Lollipop (API 21) the navigation-bar color option is removed from the screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CheckBoxPreference navigationBarColor = (CheckBoxPreference) findPreference("navigation_bar_color");
            getPreferenceScreen().removePreference(navigationBarColor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title follows the same dark-theme test as ColorChooserClickListener, so it names the
        // color that a tap will change.
        Preference extraTheme = findPreference("extra_theme_int");
        if (((WykopBaseActivity) getActivity()).isDarkThemeEnabled()) {
            extraTheme.setTitle(R.string.choose_accent);
        } else {
            extraTheme.setTitle(R.string.choose_theme);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (((WykopBaseActivity) getActivity()).isDarkThemeEnabled()) {
            view.setBackgroundColor(getResources().getColor(R.color.background_gray_dark));
        }
        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);

        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            pref.setSummary(listPref.getEntry());
        }

        // Each of these keys affects theming, so the activity is finished and started again with
        // its own intent. overridePendingTransition(0, 0) hides the swap, and posting
        // ThemeDidChangeEvent as sticky lets subscribers that register later still receive it.
        if (key.equals("extra_theme_int") || key.equals("extra_accent_int") || key.equals("tylko_nocny") || key.equals("amoled") || key.equals("navigation_bar_color")) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);
            EventBus.getDefault().postSticky(new ThemeDidChangeEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
}
