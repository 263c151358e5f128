package pl.brivinor.wykop.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SignInActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Shared steps of the start tests: the launcher, the hub it forwards to, the drawer and the lists.
 */
abstract class StartScreen extends StandInTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    SignInActivity_ signIn() {
        return start(SignInActivity_.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity_.class));
    }

    /** The activity the given one started last, started in turn (as the system would). */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    /** The hub reached from the sign-in screen through "continue as a guest". */
    MainFragmentActivity_ guestHub() {
        SignInActivity_ signIn = signIn();
        signIn.findViewById(R.id.continue_action).performClick();
        return follow(signIn, MainFragmentActivity_.class);
    }

    MainFragmentActivity_ hub() {
        return start(MainFragmentActivity_.class, new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity_.class));
    }

    static Fragment shown(MainFragmentActivity_ hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until content_frame holds a fragment of the type with its view. */
    static <T extends Fragment> T waitFor(MainFragmentActivity_ hub, Class<T> type) {
        assertTrue("no " + type.getSimpleName(), idleUntil(() -> type.isInstance(shown(hub)) && shown(hub).getView() != null));
        return type.cast(shown(hub));
    }

    /** Taps the drawer row of the controller id. */
    static void clickMenu(MainFragmentActivity_ hub, int id) {
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, menu.getItemIdAtPosition(position));
    }

    /** Texts of the drawer row of the controller id. */
    static String menuRow(MainFragmentActivity_ hub, int id) {
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        return texts(menu.getAdapter().getView(id + menu.getHeaderViewsCount(), null, menu));
    }

    /** Runs the main looper with the clock moving, for delayed posts (the drawer's 200 ms actions). */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The list of the fragment shown, once its rows have arrived. */
    static ListView loadedList(MainFragmentActivity_ hub) {
        assertTrue("no rows", idleUntil(() -> shown(hub) != null && shown(hub).getView() != null
                && list(shown(hub)).getAdapter() != null && list(shown(hub)).getAdapter().getCount() > 1));
        return list(shown(hub));
    }

    static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.main_list);
    }

    /** The visible texts of each row of the list's adapter. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        for (int i = 0; i < rows; i++) {
            out.add(texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)));
        }
        return out;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    JsonObject user(String login) {
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(login);
    }
}
