/*
 * Starts each of the user's profile list screens and checks its rows in order, newest first.
 * pageSize(1) is set so later rows only arrive by scrolling. listOf() drives that scrolling until
 * the expected count is shown and the footer is gone, then returns the texts for indexOf order
 * checks. Several tests first add an older item to the server state through byId so the user has
 * two. One test takes the network down and checks that each list's refresh ends.
 */
package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.ProfileEntriesActivity_;
import pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_;
import pl.brivinor.wykop.activities.ProfileLinkCommentsActivity_;
import pl.brivinor.wykop.activities.ProfileLinksActivity_;
import pl.brivinor.wykop.activities.ProfileRelatedLinksActivity_;

/**
 * The profile's lists, one item a page so that every second item comes by scrolling to
 * the end of the list.
 */
public class ProfileListsTest extends ProfilesScreen {

    /** Starts the list screen and waits for the given number of rows; returns their texts. */
    private String listOf(Class<? extends Activity> type, Intent intent, int rows) {
        Activity a = start(type, intent);
        ListView list = (ListView) a.findViewById(R.id.main_list);
        // The user scrolls to the end of the list until the page after the last item, an empty
        // one, takes the footer away and ends the paging.
        assertTrue("rows: " + rows(list), until(() -> {
            // getCount includes header and footer views, so this selects the very last row, which
            // asks for the next page. It repeats on each poll of until().
            list.setSelection(list.getCount() - 1);
            return rows(list) == rows && list.getFooterViewsCount() == 0;
        }));
        // Callers search the returned text with indexOf, so a row's position in it gives its
        // order.
        return screen(list);
    }

    /** With the network down, a pull to refresh of each list ends, and the screen stays up. */
    @Test
    public void listsStopRefreshingWithoutNetwork() {
        networkDown();
        // One intent per list screen; the related links list is tester's, the others anna's.
        Intent[] lists = {
                ProfileEntriesActivity_.intent(app()).mLogin("anna").get(),
                ProfileEntryCommentsActivity_.intent(app()).mLogin("anna").get(),
                ProfileLinkCommentsActivity_.intent(app()).mLogin("anna").get(),
                ProfileLinksActivity_.intent(app()).mLogin("anna").mLinksType(0).get(),
                ProfileRelatedLinksActivity_.intent(app()).mLogin("tester").get()};
        for (Intent intent : lists) {
            Activity screen = start(type(intent), intent);
            // The short class name labels the failing screen in the assertion message.
            assertTrue(intent.getComponent().getShortClassName(), refreshStops(screen));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> type(Intent intent) {
        try {
            // The class comes from the intent's component, so the loop needs no separate class
            // list; a missing class fails the test.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void entriesOfTheUserPageOnScroll() {
        pageSize(1);
        String rows = listOf(ProfileEntriesActivity_.class, ProfileEntriesActivity_.intent(app()).mLogin("anna").get(), 2);
        // The first entry must come before the second, which arrived by the scroll.
        assertTrue(rows, rows.indexOf("Dzień dobry!") < rows.indexOf("Piosenka na wieczór"));
    }

    @Test
    public void entryCommentsOfTheUserPageOnScroll() {
        pageSize(1);
        // An older comment by anna on entry 204 gives her a second entry comment, expected after
        // Gratulacje!.
        byId("entries", 204).getAsJsonArray("comments").add(JsonParser.parseString(
                "{id:3010,author:'anna',date:'2024-05-11 06:00:00',body:'Starszy komentarz',voters:[]}"));
        String rows = listOf(ProfileEntryCommentsActivity_.class, ProfileEntryCommentsActivity_.intent(app()).mLogin("anna").get(), 2);
        // The first index is checked as >= 0, since indexOf's -1 for a missing row would pass the
        // order compare.
        assertTrue(rows, rows.indexOf("Gratulacje!") >= 0 && rows.indexOf("Gratulacje!") < rows.indexOf("Starszy komentarz"));
    }

    @Test
    public void linkCommentsOfTheUserPageOnScroll() {
        pageSize(1);
        String rows = listOf(ProfileLinkCommentsActivity_.class, ProfileLinkCommentsActivity_.intent(app()).mLogin("anna").get(), 2);
        assertTrue(rows, rows.indexOf("Zrobię w weekend.") >= 0 && rows.indexOf("Zrobię w weekend.") < rows.indexOf("Wreszcie!"));
    }

    @Test
    public void linksOfEachTypePageOnScroll() {
        pageSize(1);
        // added, published and buried: one link each; digged: two, the second by scrolling.
        Object[][] cases = {{0, "anna", 1}, {1, "anna", 1}, {3, "anna", 2}, {4, "marek", 1}};
        for (Object[] c : cases) {
            String rows = listOf(ProfileLinksActivity_.class,
                    ProfileLinksActivity_.intent(app()).mLogin((String) c[1]).mLinksType((Integer) c[0]).get(), (Integer) c[2]);
            assertTrue(rows, rows.contains("Nowy telefon z Androidem zaprezentowany"));
            // Order is checked only for the two-row case.
            if ((Integer) c[2] == 2) {
                assertTrue(rows, rows.indexOf("Nowy telefon") < rows.indexOf("Jak pisać testy w Javie"));
            }
        }
    }

    @Test
    public void relatedLinksOfTheUserPageOnScroll() {
        pageSize(1);
        JsonArray related = byId("links", 102).getAsJsonArray("related");
        // A second related link by tester, on link 102, is added so the list needs a second page.
        related.add(JsonParser.parseString("{id:503,url:'https://example.com/stary',title:'Starszy powiązany',"
                + "author:'tester',date:'2024-05-10 10:00:00',plus18:false,votes:{}}"));
        String rows = listOf(ProfileRelatedLinksActivity_.class, ProfileRelatedLinksActivity_.intent(app()).mLogin("tester").get(), 2);
        assertTrue(rows, rows.indexOf("Porównanie z poprzednikiem") >= 0
                && rows.indexOf("Porównanie z poprzednikiem") < rows.indexOf("Starszy powiązany"));
    }
}
