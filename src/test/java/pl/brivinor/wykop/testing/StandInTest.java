package pl.brivinor.wykop.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.stub.ApiStandIn;

/**
 * Base of the tests that reach the API: starts the stand-in on the shipped seed before each test and
 * sends every Ion request to it. Also the steps every area's tests share: activities started as the
 * app starts them (and ended after the test), the hub's drawer, menus and dialogs picked by their
 * labels, list rows read as their visible texts, and the stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected ApiStandIn api;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startStandIn() {
        api = ApiStandIn.start(Paths.get("stubs/server/seed.json"));
        networkUp();
    }

    /** Ends the activities the test started (so the hub's fragments leave the event bus), then the stand-in. */
    @After
    public void stopStandIn() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        IonRedirect.removeSocketMiddleware(RuntimeEnvironment.getApplication());
        api.stop();
    }

    // --- The stand-in's state

    /** Stores the seeded session of the user in the prefs, as a sign-in leaves it. */
    protected void loginAs(String login) {
        JsonObject user = user(login);
        prefs().edit()
                .putString("login", login)
                .putString("accountKey", user.get("accountkey").getAsString())
                .putString("userKey", user.get("userkey").getAsString())
                .putString("lastLogin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .commit();
    }

    /** The user with the login in the stand-in's state. */
    protected JsonObject user(String login) {
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("user " + login);
    }

    /** The item with the id in a list of the stand-in's state ("entries", "links", ...), or null. */
    protected JsonObject byId(String list, int id) {
        for (JsonElement e : api.state().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the array (null counts as empty) holds the value as one of its plain values. */
    protected static boolean has(JsonArray a, String value) {
        for (JsonElement e : a == null ? new JsonArray() : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Items per page of the stand-in's lists, made small so the seed's few items span pages. */
    protected void pageSize(int size) {
        api.state().addProperty("page_size", size);
    }

    /** Sends every request to the stand-in again, after {@link #networkDown()}. */
    protected void networkUp() {
        IonRedirect.all(app(), api.port());
    }

    /** Sends every request to a port where nothing listens, as when the network is down. */
    protected static void networkDown() {
        try (ServerSocket closed = new ServerSocket(0)) {
            IonRedirect.all(app(), closed.getLocalPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Pulls the screen's list to refresh, as the user does; true once its spinner has stopped. */
    protected static boolean refreshStops(Activity screen) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.main_swipe_container);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        return idleUntil(() -> !swipe.isRefreshing());
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    // --- The main looper

    protected static boolean idleUntil(BooleanSupplier condition) {
        try {
            return Loopers.idleMainUntil(condition, 10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while of real time, so that answers already on their way arrive. */
    protected static void settle(long ms) {
        try {
            Loopers.idleMainUntil(() -> false, ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper with the clock moving, for delayed posts (e.g. the drawer's 200 ms actions). */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // --- Activities, started as the app starts them and ended after the test

    protected <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    /** The controller of an activity the test started. */
    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not started here: " + activity);
    }

    /** The intent the activity started last, checked to target the class. */
    protected static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertTrue(next.toString(), next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    /** The activity the given one started last, started in turn (as the system would). */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    // --- The hub and its drawer

    protected MainFragmentActivity_ hub() {
        return start(MainFragmentActivity_.class, new Intent(app(), MainFragmentActivity_.class));
    }

    /** Starts the hub and picks the drawer row with the controller id, as the user does; the hub once the row's fragment shows. */
    protected MainFragmentActivity_ openDrawerItem(int id) {
        MainFragmentActivity_ hub = hub();
        clickMenu(hub, id);
        waitFor(hub, Fragment.class);
        return hub;
    }

    /** Taps the drawer row of the controller id. */
    protected static void clickMenu(MainFragmentActivity_ hub, int id) {
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, menu.getItemIdAtPosition(position));
    }

    /** The fragment the hub shows in content_frame. */
    protected static Fragment shown(MainFragmentActivity_ hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until content_frame holds a fragment of the type with its view. */
    protected static <T extends Fragment> T waitFor(MainFragmentActivity_ hub, Class<T> type) {
        assertTrue("no " + type.getSimpleName(), idleUntil(() -> type.isInstance(shown(hub)) && shown(hub).getView() != null));
        return type.cast(shown(hub));
    }

    protected static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.main_list);
    }

    /** The list of the fragment the hub shows, once its rows have arrived. */
    protected static ListView loadedList(MainFragmentActivity_ hub) {
        assertTrue("no rows", idleUntil(() -> shown(hub) != null && shown(hub).getView() != null
                && list(shown(hub)).getAdapter() != null && list(shown(hub)).getAdapter().getCount() > 1));
        return list(shown(hub));
    }

    // --- Options menus

    /** The options menu item whose title starts with the text, as the fragment builds its menu; null if none. */
    protected static MenuItem menuItem(Fragment fragment, String title) {
        Menu menu = new PopupMenu(fragment.getActivity(), null).getMenu();
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        return byTitle(menu, title);
    }

    /** The options menu item whose title starts with the text, as the activity builds its menu; null if none. */
    protected static MenuItem menuItem(Activity activity, String title) {
        return byTitle(menu(activity), title);
    }

    protected static List<String> menuTitles(Activity activity) {
        Menu menu = menu(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            out.add(menu.getItem(i).getTitle().toString());
        }
        return out;
    }

    private static Menu menu(Activity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static MenuItem byTitle(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().startsWith(title)) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    // --- Dialogs

    /** The latest support dialog, once one is showing. */
    protected static AlertDialog dialog() {
        assertTrue("an AlertDialog is showing", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The labels of the dialog's list items. */
    protected static List<String> items(AlertDialog dialog) {
        List<String> out = new ArrayList<>();
        ListView list = dialog.getListView();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /** Taps the list item of the latest dialog that shows the label. */
    protected static void pick(String label) {
        AlertDialog dialog = dialog();
        int i = items(dialog).indexOf(label);
        assertTrue(label + " in " + items(dialog), i >= 0);
        dialog.getListView().performItemClick(null, i, i);
    }

    /** Taps the positive button of the latest dialog (e.g. "Tak"). */
    protected static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The dialog's message, or "" if it has none. */
    protected static String message(Dialog dialog) {
        TextView m = dialog.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** All the visible texts of the dialog. */
    protected static String dialogText(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    // --- Lists and the texts they show

    /** Number of rows the list's own adapter holds (header and footer views left out). */
    protected static int rows(ListView list) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** A bound row view at an adapter position (header rows left out), clickable like the one on screen. */
    protected static View row(ListView list, int position) {
        View v = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        assertNotNull(v);
        return v;
    }

    /** The texts each row shows, rendered by the list's adapter. */
    protected static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** The texts of the rows a recycler view has laid out. */
    protected static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The texts of all the list's rows, a line a row. */
    protected static String screen(ListView list) {
        return String.join("\n", rowTexts(list));
    }

    /** The visible (non-empty) texts of a view tree, in order, each followed by " | ". */
    protected static String texts(View v) {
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
}
