package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.fragments.TopFragment;
import pl.brivinor.wykop.fragments.UpcomingFragment;

/** J10 and J11: the upcoming and top link lists of the hub. */
public class LinkListsTest extends LinksScreen {

    /** J10: upcoming links, re-sorted from the menu; the next page comes when scrolled to the end. */
    @Test
    public void upcomingWithASortAndPaging() {
        loginAs("tester");
        Fragment upcoming = openDrawerItem(2);
        assertTrue(upcoming instanceof UpcomingFragment);
        ListView list = (ListView) upcoming.getView().findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> rows(list) == 2));

        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej komentarzy"));
        assertTrue(idleUntil(() -> rows(list) == 2 && titles(list).startsWith("Przepis na pierogi")));
        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej wykopów"));
        assertTrue(idleUntil(() -> rows(list) == 2 && titles(list).startsWith("Odkrycie w astronomii")));
        assertEquals("Najwięcej wykopów", ((AppCompatActivity) upcoming.getActivity()).getSupportActionBar().getSubtitle());

        api.state().addProperty("page_size", 1);
        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej komentarzy"));
        assertTrue(idleUntil(() -> rows(list) == 1));
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(list));
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(list, 0, 2, 2);
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertTrue(titles(list), titles(list).startsWith("Przepis na pierogi") && titles(list).contains("Odkrycie w astronomii"));
    }

    /** J11: top of the day, of the week, and of a year and month picked with the spinners. */
    @Test
    public void topOfTheDayWeekAndAChosenMonth() {
        Fragment top = openDrawerItem(4);
        assertTrue(top instanceof TopFragment);
        ListView list = (ListView) top.getView().findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> rows(list) == 1));
        assertTrue(titles(list).startsWith("Nowy telefon z Androidem"));

        top.onOptionsItemSelected(menuItem(top, "Top tygodnia"));
        assertTrue(idleUntil(() -> rows(list) == 2));

        top.onOptionsItemSelected(menuItem(top, "Top miesiąca"));
        assertEquals(View.VISIBLE, top.getView().findViewById(R.id.top_spinners_layout).getVisibility());
        Spinner year = (Spinner) top.getView().findViewById(R.id.top_spinner_year);
        Spinner month = (Spinner) top.getView().findViewById(R.id.top_spinner_month);
        year.setSelection(2024 - 2005);
        idleUntil(() -> month.getCount() == 12);
        month.setSelection(4);
        assertTrue(idleUntil(() -> rows(list) == 2 && list.getVisibility() == View.VISIBLE));
        assertEquals("maj", month.getSelectedItem());
        assertTrue(titles(list), titles(list).startsWith("Nowy telefon z Androidem"));
        assertTrue(titles(list), titles(list).contains("Jak pisać testy w Javie"));
    }

    static String titles(ListView list) {
        List<String> rows = rowTexts(list);
        return String.join("\n", rows);
    }
}
