/*
 * Opens the color chooser dialog from the appearance settings. It picks accent or theme mode by
 * whether the dark theme is on, and hands the dialog a ColorSelectionCallback that stores the
 * picked color.
 */
package pl.brivinor.wykop.fragments.settings;

import android.preference.Preference;

import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.dialogs.ColorChooserDialog;

class ColorChooserClickListener implements Preference.OnPreferenceClickListener {
    final SettingsAppearanceFragment fragment;
    /**
     * SettingsAppearanceFragment.onCreate reads both colors, so they hold the stored values from
     * when that fragment was created.
     */
    final int colorAccent;
    final int colorTheme;

    ColorChooserClickListener(final SettingsAppearanceFragment fragment, int colorAccent, int colorTheme) {
        this.fragment = fragment;
        this.colorAccent = colorAccent;
        this.colorTheme = colorTheme;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int color;
        int type;
        if (((WykopBaseActivity) fragment.getActivity()).isDarkThemeEnabled()) {
            color = colorAccent;
            type = ColorChooserDialog.TYPE_ACCENT;
        } else {
            color = colorTheme;
            type = ColorChooserDialog.TYPE_THEME;
        }
        new ColorChooserDialog().show(fragment.getActivity(), color, type, new ColorSelectionCallback(this));
        return true;
    }
}
