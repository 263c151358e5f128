package pl.brivinor.wykop.feed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Shared steps of the feed tests: the hub opened on a drawer entry, the tab pages and their lists.
 */
abstract class FeedScreen extends StandInTest {
    private ActivityController<MainFragmentActivity_> controller;

    /** Ends the hub, so its fragments leave the event bus and drop the sticky list event. */
    @After
    public void closeHub() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the hub logged in and picks the drawer row with the controller id, as the user does. */
    MainFragmentActivity_ openDrawerItem(int id) {
        controller = Robolectric.buildActivity(MainFragmentActivity_.class).setup();
        MainFragmentActivity_ activity = controller.get();
        ListView menu = (ListView) activity.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        assertTrue(idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != null));
        return activity;
    }

    /** The tab page of the given class inside the fragment shown in content_frame, once its list exists. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<T> found = new ArrayList<>();
        assertTrue(idleUntil(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** Taps the tab with the given index in the tab strip of the shown fragment. */
    static void clickTab(FragmentActivity activity, int index) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewGroup strip = (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.my_wykop_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.main_list);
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

    /** The on-screen row view at an adapter position, scrolled to and laid out. */
    static View rowView(ListView list, int position) {
        list.setSelection(position);
        assertTrue(idleUntil(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() <= position
                && position < list.getFirstVisiblePosition() + list.getChildCount()));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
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

    static String joined(List<String> rows) {
        return String.join("\n", rows);
    }

    JsonObject user(String login) {
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(login);
    }

    JsonObject entry(int id) {
        for (JsonElement e : api.state().getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    static boolean has(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
