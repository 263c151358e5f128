package pl.brivinor.wykop.profiles;

import android.app.Activity;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.*;

public class DebugTmpTest extends ProfilesScreen {
    static Object f(Object o, String n) {
        try { Class<?> c = o.getClass(); while (c != null) { try { java.lang.reflect.Field x = c.getDeclaredField(n); x.setAccessible(true); return x.get(o);} catch (NoSuchFieldException e) { c = c.getSuperclass(); } } } catch (Exception e) { return e; }
        return "?";
    }
    @Test
    public void dbg() {
        pageSize(1);
        Activity a = start(ProfileEntriesActivity_.class, ProfileEntriesActivity_.intent(RuntimeEnvironment.getApplication()).mLogin("anna").get());
        ListView list = (ListView) a.findViewById(R.id.main_list);
        int[] n = {0};
        until(() -> {
            if (n[0]++ % 20 == 0 && n[0] < 400)
            System.out.println("DBG rows=" + rows(list) + " footers=" + list.getFooterViewsCount() + " children=" + list.getChildCount()
              + " page=" + f(a, "page") + " loading=" + f(a, "loadingMore") + " h=" + list.getHeight() + " first=" + list.getFirstVisiblePosition()
              + " count=" + list.getCount() + " err=" + texts(a.findViewById(R.id.error_layout)) + " listener=" + f(list, "mOnScrollListener") + " layoutReq=" + list.isLayoutRequested());
            return false;
        });
    }
}
