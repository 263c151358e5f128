package pl.brivinor.wykop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.fragments.MainFragment;

/** The guest start on the promoted links, and opening one of them. */
public class MainListTest extends StartScreen {

    /** The guest path ends on the main list with the seed's promoted links only. */
    @Test
    public void guestStartShowsThePromotedLinks() {
        MainFragmentActivity_ hub = guestHub();
        waitFor(hub, MainFragment.class);
        List<String> rows = rowTexts(loadedList(hub));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Nowy telefon z Androidem zaprezentowany | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("Jak pisać testy w Javie | "));
    }

    /** Tapping a card marks the link visited and opens its screen with the id. */
    @Test
    public void openingALinkMarksItVisited() {
        MainFragmentActivity_ hub = guestHub();
        waitFor(hub, MainFragment.class);
        ListView list = loadedList(hub);
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        row.findViewById(R.id.card_view).performClick();
        assertTrue(prefs().getBoolean("linkId_102", false));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(LinkActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("mLinkId", 0));
    }

    /** Paging: a short first page is followed by page 2 (firstid of the first link), then no more. */
    @Test
    public void mainListLoadsTheNextPage() {
        pageSize(1);
        MainFragmentActivity_ hub = guestHub();
        waitFor(hub, MainFragment.class);
        ListView list = list(shown(hub));
        assertTrue(idleUntil(() -> list.getAdapter() != null && rowTexts(list).size() == 2));
        idleFor(500);
        List<String> rows = rowTexts(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Jak pisać testy w Javie | "));
    }

    /** Refresh with the list's end in view: the new page 1 is shown whole and page 2 follows it. */
    @Test
    public void refreshAtTheEndKeepsEveryLink() {
        pageSize(1);
        MainFragmentActivity_ hub = guestHub();
        MainFragment main = waitFor(hub, MainFragment.class);
        ListView list = list(main);
        assertTrue(idleUntil(() -> list.getAdapter() != null && rowTexts(list).size() == 2));
        // the end in view asks for page 3, which is empty
        list.setSelection(list.getCount() - 1);
        assertTrue(idleUntil(() -> api.requests().size() == 3));
        settle(500);

        JsonObject fresh = byId("links", 101).deepCopy();
        fresh.addProperty("id", 105);
        fresh.addProperty("title", "Świeży link");
        fresh.addProperty("date", "2024-05-12 08:00:00");
        api.state().getAsJsonArray("links").add(fresh);
        main.onOptionsItemSelected(menuItem(main, "Odśwież"));

        assertTrue(idleUntil(() -> rowTexts(list).size() == 2 && rowTexts(list).get(0).startsWith("Świeży link | ")));
        list.setSelection(list.getCount() - 1);
        assertTrue(rowTexts(list).toString(), idleUntil(() -> rowTexts(list).size() == 3));
        List<String> rows = rowTexts(list);
        assertTrue(rows.get(0), rows.get(0).startsWith("Świeży link | "));
        assertTrue(rows.get(1), rows.get(1).startsWith("Nowy telefon z Androidem zaprezentowany | "));
        assertTrue(rows.get(2), rows.get(2).startsWith("Jak pisać testy w Javie | "));
    }

    /** A later page that fails leaves paging working: after a refresh page 2 follows page 1 again. */
    @Test
    public void aFailedPageDoesNotStopPaging() {
        pageSize(1);
        MainFragmentActivity_ hub = guestHub();
        MainFragment main = waitFor(hub, MainFragment.class);
        ListView list = list(main);
        assertTrue(idleUntil(() -> list.getAdapter() != null && rowTexts(list).size() == 2));
        settle(300);

        networkDown();
        list.setSelection(list.getCount() - 1);
        assertTrue(idleUntil(() -> main.getView().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        networkUp();
        main.onOptionsItemSelected(menuItem(main, "Odśwież"));
        assertTrue(rowTexts(list).toString(), idleUntil(() -> rowTexts(list).size() == 2
                && main.getView().findViewById(R.id.error_layout).getVisibility() == View.GONE));
        settle(500);
        assertEquals(2, rowTexts(list).size());
    }
}
