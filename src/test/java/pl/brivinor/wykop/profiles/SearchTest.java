package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.fragments.SearchFragment;
import pl.brivinor.wykop.fragments.SearchLinksFragment;
import pl.brivinor.wykop.fragments.SearchProfilesFragment;

/** J53: the search screen of the hub, its query and its three result tabs. */
public class SearchTest extends ProfilesScreen {
    private ActivityController<MainFragmentActivity_> controller;
    private MainFragmentActivity_ hub;
    private Fragment search;

    @After
    public void closeHub() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the hub and picks the search row of the drawer (9 logged in, 7 as a guest). */
    private void openSearch(int drawerId) {
        controller = Robolectric.buildActivity(MainFragmentActivity_.class).setup();
        hub = controller.get();
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        int position = drawerId + menu.getHeaderViewsCount();
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        waitFor(() -> {
            Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return f instanceof SearchFragment && f.getView() != null && searchView(hub.getWindow().getDecorView()) != null;
        });
        search = hub.getSupportFragmentManager().findFragmentById(R.id.content_frame);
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

    private ListView tab(Class<? extends Fragment> type) {
        List<Fragment> pages = search.getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (type.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.main_list);
            }
        }
        throw new AssertionError(type + " not in " + pages);
    }

    private static String error(ListView list) {
        View root = (View) list.getParent().getParent();
        View layout = root.findViewById(R.id.error_layout);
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
        ListView links = tab(SearchLinksFragment.class);
        ListView entries = tab(SearchEntriesFragment.class);
        waitFor(() -> rows(links) == 1 && rows(entries) == 2);
        assertTrue(rowTexts(links), rowTexts(links).contains("Nowy telefon z Androidem zaprezentowany"));
        assertTrue(rowTexts(entries), rowTexts(entries).contains("Dzień dobry!") && rowTexts(entries).contains("Piosenka na wieczór"));

        submit("Nowak");
        ListView profiles = tab(SearchProfilesFragment.class);
        waitFor(() -> rows(profiles) == 1 && profiles.getVisibility() == View.VISIBLE);
        assertTrue(rowTexts(profiles), rowTexts(profiles).contains("anna"));
        profiles.performItemClick(null, 0, 0);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("anna", next.getStringExtra("mLogin"));
    }

    @Test
    public void aQueryWithNoMatchShowsTheEmptyStateInEachTab() {
        openSearch(7);
        submit("zzzyyx");
        for (Class<? extends Fragment> t : new Class[] {SearchLinksFragment.class, SearchEntriesFragment.class, SearchProfilesFragment.class}) {
            ListView list = tab(t);
            waitFor(() -> error(list).contains("Brak wyników"));
            assertEquals(View.GONE, list.getVisibility());
        }
        assertNotNull(search);
    }
}
