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

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.fragments.TopFragment;
import pl.brivinor.wykop.fragments.UpcomingFragment;

/** The upcoming and top link lists of the hub. */
public class LinkListsTest extends LinksScreen {

    /** Upcoming links, re-sorted from the menu; the next page comes when scrolled to the end. */
    @Test
    public void upcomingWithASortAndPaging() {
        loginAs("tester");
        Fragment upcoming = shown(openDrawerItem(2));
        assertTrue(upcoming instanceof UpcomingFragment);
        ListView list = (ListView) upcoming.getView().findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> rows(list) == 2));

        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej komentarzy"));
        assertTrue(idleUntil(() -> rows(list) == 2 && screen(list).startsWith("Przepis na pierogi")));
        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej wykopów"));
        assertTrue(idleUntil(() -> rows(list) == 2 && screen(list).startsWith("Odkrycie w astronomii")));
        assertEquals("Najwięcej wykopów", ((AppCompatActivity) upcoming.getActivity()).getSupportActionBar().getSubtitle());

        pageSize(1);
        upcoming.onOptionsItemSelected(menuItem(upcoming, "Najwięcej komentarzy"));
        assertTrue(idleUntil(() -> rows(list) == 1));
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, 2, 2); // a relayout, not the user: no page is asked for
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows(list));
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(list, 0, 2, 2);
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertTrue(screen(list), screen(list).startsWith("Przepis na pierogi") && screen(list).contains("Odkrycie w astronomii"));
    }

    /** As a guest, drawer row 4: top of the day, the week, and a year and month picked. */
    @Test
    public void topOfTheDayWeekAndAChosenMonth() {
        Fragment top = shown(openDrawerItem(4));
        assertTrue(top instanceof TopFragment);
        ListView list = (ListView) top.getView().findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> rows(list) == 1));
        assertTrue(screen(list).startsWith("Nowy telefon z Androidem"));
        settle(top);

        top.onOptionsItemSelected(menuItem(top, "Top tygodnia"));
        assertTrue(idleUntil(() -> rows(list) == 2));
        settle(top); // the list may ask for page 2 once its end shows

        top.onOptionsItemSelected(menuItem(top, "Top miesiąca"));
        assertEquals(View.VISIBLE, top.getView().findViewById(R.id.top_spinners_layout).getVisibility());
        Spinner year = (Spinner) top.getView().findViewById(R.id.top_spinner_year);
        Spinner month = (Spinner) top.getView().findViewById(R.id.top_spinner_month);
        // the two-argument form: Robolectric's setSelection(int) also calls the listener at once, on
        // top of the spinner's own notification, which a tap on a device gives only once
        year.setSelection(2024 - 2005, false);
        assertTrue(idleUntil(() -> month.getCount() == 12));
        settle(top);
        month.setSelection(4, false);
        assertTrue(idleUntil(() -> rows(list) == 2 && list.getVisibility() == View.VISIBLE));
        assertEquals("maj", month.getSelectedItem());
        assertTrue(screen(list), screen(list).startsWith("Nowy telefon z Androidem"));
        assertTrue(screen(list), screen(list).contains("Jak pisać testy w Javie"));
    }

    /** Waits until the loads started by the list or the spinners are answered. */
    static void settle(Fragment top) {
        View list = top.getView().findViewById(R.id.main_list);
        View progress = top.getView().findViewById(R.id.main_progressbar);
        for (int calm = 0; calm < 3; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            calm = list.getVisibility() == View.VISIBLE && progress.getVisibility() == View.GONE ? calm + 1 : 0;
        }
    }
}
