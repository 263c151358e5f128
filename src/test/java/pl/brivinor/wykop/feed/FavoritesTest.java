package pl.brivinor.wykop.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.FavoriteCommentsFragment;
import pl.brivinor.wykop.fragments.FavoriteEntriesFragment;
import pl.brivinor.wykop.fragments.FavoriteLinksFragment;
import pl.brivinor.wykop.fragments.FavoriteObsLinksFragment;
import pl.brivinor.wykop.testing.Loopers;

/**
 * Drawer "Ulubione": the links of the second list Favorites/Lists names, the favourite
 * comments and the favourite entries, one tab each.
 */
public class FavoritesTest extends FeedScreen {

    @Test
    public void eachTabShowsItsFavourites() throws InterruptedException {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_FAVORITES);

        // Lists: [1 observed links (101), 2 favourite links (102)]; the tab shows list 2.
        ListView links = list(page(activity, FavoriteLinksFragment.class));
        assertTrue(idleUntil(() -> rows(links) == 1));
        String shown = screen(links);
        assertTrue(shown, shown.contains("Jak pisać testy w Javie"));
        assertFalse(shown, shown.contains("Nowy telefon z Androidem"));

        clickTab(activity, 1);
        ListView comments = list(page(activity, FavoriteCommentsFragment.class));
        assertTrue(idleUntil(() -> rows(comments) == 1));
        shown = screen(comments);
        assertTrue(shown, shown.contains("Za drogi"));

        clickTab(activity, 2);
        ListView entries = list(page(activity, FavoriteEntriesFragment.class));
        assertTrue(idleUntil(() -> rows(entries) == 1));
        shown = screen(entries);
        assertTrue(shown, shown.contains("Dzień dobry"));

        // Back on the first tab (its page was dropped and is built again) the link shows once.
        clickTab(activity, 0);
        ListView again = list(page(activity, FavoriteLinksFragment.class));
        assertTrue(idleUntil(() -> rows(again) == 1));
        Loopers.idleMainUntil(() -> rows(again) > 1, 1500);
        assertEquals(1, rows(again));
    }

    /** A second refresh of the links tab sent before the first answer came: the link shows once. */
    @Test
    public void refreshTwiceShowsTheLinkOnce() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_FAVORITES);
        FavoriteLinksFragment tab = page(activity, FavoriteLinksFragment.class);
        ListView links = list(tab);
        assertTrue(idleUntil(() -> rows(links) == 1));
        tab.onRefresh();
        tab.onRefresh();
        settle(1500);
        assertEquals(screen(links), 1, rows(links));
    }

    /** A rejected session: the lists call fails, and the links tab shows the API's message. */
    @Test
    public void rejectedSessionShowsTheApiErrorInTheTabs() {
        loginAs("tester");
        user("tester").addProperty("userkey", "uk-expired");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_FAVORITES);

        for (Class<? extends android.support.v4.app.Fragment> tab
                : java.util.Arrays.asList(FavoriteLinksFragment.class, FavoriteCommentsFragment.class)) {
            View page = page(activity, tab).getView();
            TextView error = (TextView) page.findViewById(R.id.error_text);
            assertTrue(tab.getSimpleName(), idleUntil(() -> error.getText().toString().contains("Niepoprawny klucz użytkownika")));
            assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        }
    }

    /** Observed links (list 1), one a page: a page that failed is asked for again on the next scroll. */
    @Test
    public void observedLinksAskAgainForAFailedPage() {
        loginAs("tester");
        user("tester").getAsJsonArray("observed_links").add(102);
        pageSize(1);
        MainFragmentActivity_ activity = hub();
        FavoriteObsLinksFragment observed = FavoriteObsLinksFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, observed).commitNow();
        observed.setContent(1, "");
        ListView links = list(observed);
        assertTrue(idleUntil(() -> rows(links) == 2));
        settle(300);
        int asked = observedPages();

        networkDown();
        links.setSelection(links.getCount() - 1);
        assertTrue(idleUntil(() -> observed.getView().findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        networkUp();
        links.setSelection(0);
        links.setSelection(links.getCount() - 1);
        assertTrue(idleUntil(() -> observedPages() > asked));
    }

    private int observedPages() {
        return (int) api.requests().stream().filter(p -> p.toLowerCase().contains("favorites/index")).count();
    }
}
