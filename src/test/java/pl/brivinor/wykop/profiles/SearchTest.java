package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.fragments.SearchFragment;
import pl.brivinor.wykop.fragments.SearchLinksFragment;
import pl.brivinor.wykop.fragments.SearchProfilesFragment;

/** The search screen of the hub, its query and its three result tabs. */
public class SearchTest extends ProfilesScreen {
    private MainFragmentActivity_ hub;
    private Fragment search;

    /**
     * The tabs keep the last query in static fields, which a new app process starts without; the
     * tests share one process, so each starts from none.
     */
    @Before
    public void noQueryYet() throws ReflectiveOperationException {
        Object[][] fields = {{SearchLinksFragment.class, "query"}, {SearchEntriesFragment.class, "searchQuery"},
                {SearchProfilesFragment.class, "query"}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts the hub and picks the search row of the drawer (9 logged in, 7 as a guest). */
    private void openSearch(int drawerId) {
        hub = openDrawerItem(drawerId);
        waitFor(() -> shown(hub) instanceof SearchFragment && shown(hub).getView() != null
                && searchView(hub.getWindow().getDecorView()) != null);
        search = shown(hub);
    }

    private static SearchView searchView(View v) {
        if (v instanceof SearchView) {
            return (SearchView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SearchView s = searchView(((ViewGroup) v).getChildAt(i));
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    private void submit(String query) {
        searchView(hub.getWindow().getDecorView()).setQuery(query, true);
    }

    /** The view of the tab page of the given class. */
    private View tab(Class<? extends Fragment> type) {
        List<Fragment> pages = search.getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not in " + pages);
    }

    private static ListView list(View tab) {
        return (ListView) tab.findViewById(R.id.main_list);
    }

    private static String error(View tab) {
        View layout = tab.findViewById(R.id.error_layout);
        return layout.getVisibility() == View.VISIBLE ? texts(layout) : "";
    }

    @Test
    public void aQueryFillsTheThreeTabsAndAProfileOpensOnTap() {
        loginAs("tester");
        openSearch(9);
        View pager = search.getView().findViewById(R.id.my_wykop_viewpager);
        assertEquals(View.GONE, pager.getVisibility());

        submit("android");
        assertEquals(View.VISIBLE, pager.getVisibility());
        ListView links = list(tab(SearchLinksFragment.class));
        ListView entries = list(tab(SearchEntriesFragment.class));
        waitFor(() -> rows(links) == 1 && rows(entries) == 2);
        assertTrue(screen(links), screen(links).contains("Nowy telefon z Androidem zaprezentowany"));
        assertTrue(screen(entries), screen(entries).contains("Dzień dobry!") && screen(entries).contains("Piosenka na wieczór"));

        submit("Nowak");
        ListView profiles = list(tab(SearchProfilesFragment.class));
        waitFor(() -> rows(profiles) == 1 && profiles.getVisibility() == View.VISIBLE);
        assertTrue(screen(profiles), screen(profiles).contains("anna"));
        profiles.performItemClick(null, 0, 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("anna", next.getStringExtra("mLogin"));
    }

    /** The same query sent again before the first answer came: each tab shows its results once. */
    @Test
    public void aQuerySentTwiceShowsEachResultOnce() {
        openSearch(7);
        submit("android");
        submit("android");
        ListView links = list(tab(SearchLinksFragment.class));
        ListView entries = list(tab(SearchEntriesFragment.class));
        settle(1500);
        assertEquals(screen(links), 1, rows(links));
        assertEquals(screen(entries), 2, rows(entries));

        submit("Nowak");
        submit("Nowak");
        ListView profiles = list(tab(SearchProfilesFragment.class));
        settle(1500);
        assertEquals(screen(profiles), 1, rows(profiles));
    }

    @Test
    public void aQueryWithNoMatchShowsTheEmptyStateInEachTab() {
        openSearch(7);
        submit("zzzyyx");
        for (Class<? extends Fragment> t : new Class[] {SearchLinksFragment.class, SearchEntriesFragment.class, SearchProfilesFragment.class}) {
            View tab = tab(t);
            waitFor(() -> error(tab).contains("Brak wyników"));
            assertEquals(View.GONE, list(tab).getVisibility());
        }
    }
}
