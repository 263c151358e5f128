package pl.brivinor.wykop.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SettingsActivity;
import pl.brivinor.wykop.testing.StandInTest;

/** Steps of the settings and media tests: the settings screen and its preference rows. */
abstract class SettingsScreen extends StandInTest {

    /** The settings screen opened from the hub's drawer row "Ustawienia". */
    SettingsActivity openSettings(MainFragmentActivity_ hub, int menuId) {
        clickMenu(hub, menuId);
        idleFor(300);
        return follow(hub, SettingsActivity.class);
    }

    static PreferenceFragment prefFragment(Activity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ListView prefList(Activity activity) {
        return (ListView) prefFragment(activity).getView().findViewById(android.R.id.list);
    }

    /** Titles of the rows the preference list shows. */
    static List<String> rowTitles(Activity activity) {
        ListView list = prefList(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()));
        }
        return out;
    }

    /** Taps the row of the preference with the key, as the user does. */
    static void clickPref(Activity activity, String key) {
        ListView list = prefList(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
