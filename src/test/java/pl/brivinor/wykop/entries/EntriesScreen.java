package pl.brivinor.wykop.entries;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Shared steps of the microblog, entry and tag tests: the hub opened on a drawer row, menus and
 * dialogs picked by their labels, list rows read as their visible texts.
 */
abstract class EntriesScreen extends StandInTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    /** Starts the hub and picks the drawer row with the controller id, as the user does. */
    Fragment openDrawerItem(int id) {
        MainFragmentActivity_ activity = start(Robolectric.buildActivity(MainFragmentActivity_.class));
        ListView menu = (ListView) activity.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        assertTrue(idleUntil(() -> shown(activity) != null && shown(activity).getView() != null));
        return shown(activity);
    }

    static Fragment shown(MainFragmentActivity_ activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The options menu item with the given title, as the fragment builds its menu. */
    static MenuItem menuItem(Fragment fragment, String title) {
        Menu menu = new PopupMenu(fragment.getActivity(), null).getMenu();
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        return byTitle(menu, title);
    }

    /** The options menu item with the given title, as the activity builds its menu. */
    static MenuItem menuItem(Activity activity, String title) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return byTitle(menu, title);
    }

    private static MenuItem byTitle(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static List<String> menuTitles(Activity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            out.add(menu.getItem(i).getTitle().toString());
        }
        return out;
    }

    /** The latest support dialog, once one is showing. */
    static AlertDialog dialog() {
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> items(AlertDialog dialog) {
        List<String> out = new ArrayList<>();
        ListView list = dialog.getListView();
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /** Taps the list item of the latest dialog that shows the label. */
    static void pick(String label) {
        AlertDialog dialog = dialog();
        int i = items(dialog).indexOf(label);
        assertTrue(label + " in " + items(dialog), i >= 0);
        dialog.getListView().performItemClick(null, i, i);
    }

    /** Taps the positive button of the latest dialog (e.g. "Tak"). */
    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String message(Dialog dialog) {
        TextView m = dialog.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Number of rows the list's own adapter holds (header and footer views left out). */
    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** The texts each row shows, rendered by the list's adapter. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list), sb);
            out.add(sb.toString());
        }
        return out;
    }

    static String screen(ListView list) {
        return String.join("\n", rowTexts(list));
    }

    /** The index of the first row showing the text. */
    static int rowOf(ListView list, String text) {
        List<String> rows = rowTexts(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** A bound row view at an adapter position (header rows left out), clickable like the one on screen. */
    static View row(ListView list, int position) {
        View v = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        assertNotNull(v);
        return v;
    }

    /** The on-screen row at an adapter position (header rows left out), once the list has laid it out. */
    static View shownRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        assertTrue(idleUntil(() -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition()));
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    static void texts(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    JsonObject user(String login) {
        return find("users", "login", login);
    }

    JsonObject entry(int id) {
        return find("entries", "id", String.valueOf(id));
    }

    boolean entryExists(int id) {
        for (JsonElement e : api.state().getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : api.state().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(list + " " + value);
    }

    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
