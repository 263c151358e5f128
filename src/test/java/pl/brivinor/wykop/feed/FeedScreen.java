package pl.brivinor.wykop.feed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Steps of the feed tests: the tab pages of the fragment the hub shows, and their rows on screen.
 */
abstract class FeedScreen extends StandInTest {

    /** The tab page of the given class inside the fragment shown in content_frame, once its list exists. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<T> found = new ArrayList<>();
        assertTrue(idleUntil(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** Taps the tab with the given index in the tab strip of the shown fragment. */
    static void clickTab(FragmentActivity activity, int index) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewGroup strip = (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.my_wykop_tabs)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    /** The on-screen row view at an adapter position, scrolled to and laid out. */
    static View rowView(ListView list, int position) {
        list.setSelection(position);
        assertTrue(idleUntil(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() <= position
                && position < list.getFirstVisiblePosition() + list.getChildCount()));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }
}
