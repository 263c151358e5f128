package pl.brivinor.wykop.feed;

import org.junit.Test;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.MyWykopAllFragment;
import pl.brivinor.wykop.fragments.FavoriteLinksFragment;

public class TmpTitleTest extends FeedScreen {
    @Test
    public void title() {
        loginAs("tester");
        MainFragmentActivity_ a = openDrawerItem(FragmentController.MENU_MYWYKOP);
        page(a, MyWykopAllFragment.class);
        System.out.println("DBG title=" + a.getSupportActionBar().getTitle() + " act=" + a.getTitle());
    }
}
