package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import pl.brivinor.wykop.testing.StandInTest;

/**
 * Shared steps of the profile and search tests: starting a screen from its intent, reading its
 * lists and texts, and the stand-in's state.
 */
abstract class ProfilesScreen extends StandInTest {

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Rows the list's own adapter holds (footer views left out). */
    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    /** The texts of every row of the list, rendered by its adapter, one string a row. */
    static String rowTexts(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The texts of the rows a recycler view has laid out. */
    static String rowTexts(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    /** Visible texts under the view, in order. */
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) {
        assertTrue(until(condition));
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), letting its clock move on too,
     * so that the frames which lay out a changed list come as they do on a device.
     */
    static boolean until(BooleanSupplier condition) {
        // Counted in rounds, not by the clock: the test's clock is the looper's, which this moves.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round == 1000) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    JsonObject user(String login) {
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(login);
    }

    static boolean has(JsonArray a, String value) {
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Items per page of the stand-in's lists, made small so the seed's few items span pages. */
    void pageSize(int size) {
        api.state().addProperty("page_size", size);
    }
}
