package pl.brivinor.wykop.links;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/** Shared steps of the link tests: screens started as the app starts them, menus, dialogs, rows. */
abstract class LinksScreen extends StandInTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        return c.setup().get();
    }

    /** The link screen as a list row opens it (J12), once the link and its comments are shown. */
    LinkActivity_ openLink(int id) {
        Intent intent = LinkActivity_.intent(app()).mLinkId(id).get();
        LinkActivity_ activity = start(LinkActivity_.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.microblog_entry_list);
        assertTrue(idleUntil(() -> list.getHeaderViewsCount() > 0 && list.getFooterViewsCount() == 0));
        return activity;
    }

    static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Starts the hub and picks the drawer row with the controller id, as the user does. */
    Fragment openDrawerItem(int id) {
        MainFragmentActivity_ hub = start(MainFragmentActivity_.class, null);
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        assertTrue(idleUntil(() -> shown(hub) != null && shown(hub).getView() != null));
        return shown(hub);
    }

    static Fragment shown(MainFragmentActivity_ hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static MenuItem menuItem(Fragment fragment, String title) {
        Menu menu = new PopupMenu(fragment.getActivity(), null).getMenu();
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        return byTitle(menu, title);
    }

    static MenuItem menuItem(Activity activity, String title) {
        return byTitle(menu(activity), title);
    }

    static Menu menu(Activity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static List<String> menuTitles(Activity activity) {
        Menu menu = menu(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            out.add(menu.getItem(i).getTitle().toString());
        }
        return out;
    }

    private static MenuItem byTitle(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().startsWith(title)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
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

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String message(android.app.Dialog dialog) {
        TextView m = dialog.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** A bound row view at an adapter position (header rows left out), clickable like the one on screen. */
    static View row(ListView list, int position) {
        View v = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        assertNotNull(v);
        return v;
    }

    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i)));
        }
        return out;
    }

    /** The visible texts of a view tree, in order, joined by " | ". */
    static String text(View v) {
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

    JsonObject link(int id) {
        for (JsonElement e : api.state().getAsJsonArray("links")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("link " + id);
    }

    JsonObject user(String login) {
        for (JsonElement e : api.state().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("login").getAsString().equals(login)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("user " + login);
    }
}
