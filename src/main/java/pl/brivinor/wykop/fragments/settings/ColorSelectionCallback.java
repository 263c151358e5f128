/*
 * Saves the color picked in the chooser dialog into default shared preferences. It uses the accent
 * key when the dark theme is on and the theme key otherwise, the same test
 * ColorChooserClickListener used to open the dialog.
 */
package pl.brivinor.wykop.fragments.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.dialogs.ColorChooserDialog;

class ColorSelectionCallback implements ColorChooserDialog.Callback {
    final ColorChooserClickListener clickListener;

    ColorSelectionCallback(final ColorChooserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onColorSelection(int selectedColor, int someParam, int type) {
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(clickListener.fragment.getActivity()).edit();
        if (((WykopBaseActivity)clickListener.fragment.getActivity()).isDarkThemeEnabled()) {
            prefsEditor.putInt("extra_accent_int", selectedColor);
        } else {
            prefsEditor.putInt("extra_theme_int", selectedColor);
        }
        // If the appearance fragment is resumed, its registered listener sees this key change and
        // recreates the activity.
        prefsEditor.commit();
    }
}
