package pl.brivinor.wykop.messages;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Shared steps of the messages tests: the hub opened logged in on a drawer entry, list rows and
 * the stand-in's state.
 */
abstract class MessagesScreen extends StandInTest {

    /** Starts the hub as tester and picks the drawer row with the controller id, as the user does. */
    MainFragmentActivity_ openDrawerItem(int id) {
        loginAs("tester");
        MainFragmentActivity_ activity = Robolectric.setupActivity(MainFragmentActivity_.class);
        ListView menu = (ListView) activity.findViewById(R.id.menu_list);
        int position = id + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        assertTrue(idleUntil(() -> shown(activity) != null && shown(activity).getView() != null));
        return activity;
    }

    static Fragment shown(MainFragmentActivity_ activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ListView list(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.main_list);
    }

    /** Number of rows of the list's own adapter (footer left out). */
    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** The row view the adapter renders at a position (no header in these lists). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The visible texts of a view tree, joined by " | ". */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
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

    /** The notification with the id in the stand-in's state. */
    JsonObject notification(int id) {
        for (JsonElement n : api.state().getAsJsonArray("notifications")) {
            if (n.getAsJsonObject().get("id").getAsInt() == id) {
                return n.getAsJsonObject();
            }
        }
        throw new AssertionError("no notification " + id);
    }

    /** The messages of the conversation between tester and the other user, or null. */
    List<JsonObject> conversation(String other) {
        for (JsonElement c : api.state().getAsJsonArray("conversations")) {
            String users = c.getAsJsonObject().get("users").toString();
            if (users.contains("\"tester\"") && users.contains("\"" + other + "\"")) {
                List<JsonObject> out = new ArrayList<>();
                c.getAsJsonObject().getAsJsonArray("messages").forEach(m -> out.add(m.getAsJsonObject()));
                return out;
            }
        }
        return null;
    }
}
