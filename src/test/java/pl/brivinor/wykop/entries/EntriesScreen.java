package pl.brivinor.wykop.entries;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import pl.brivinor.wykop.testing.StandInTest;

/**
 * Steps of the microblog, entry and tag tests: finding a row by its text and the row on screen.
 */
abstract class EntriesScreen extends StandInTest {

    /** The index of the first row showing the text. */
    static int rowOf(ListView list, String text) {
        List<String> rows = rowTexts(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** The on-screen row at an adapter position (header rows left out), once the list has laid it out. */
    static View shownRow(ListView list, int position) {
        int at = position + list.getHeaderViewsCount();
        assertTrue(idleUntil(() -> at >= list.getFirstVisiblePosition() && at <= list.getLastVisiblePosition()));
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }
}
