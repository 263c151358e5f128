package pl.brivinor.wykop.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SettingsActivity;
import pl.brivinor.wykop.testing.StandInTest;

/** Shared steps of the settings and media tests: activities as the app starts them, preference rows. */
abstract class SettingsScreen extends StandInTest {
    final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** The intent the activity started last, checked to target the class. */
    static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertTrue(next.toString(), next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** The activity the given one started last, started in turn (as the system would). */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    ActivityController<MainFragmentActivity_> hub() {
        return controller(MainFragmentActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity_.class));
    }

    /** Taps the drawer row of the controller id. */
    static void clickMenu(MainFragmentActivity_ hub, int id) {
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, menu.getItemIdAtPosition(position));
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
