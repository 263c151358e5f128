package pl.brivinor.wykop.links;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/** Steps of the link tests: the link screen as the app opens it. */
abstract class LinksScreen extends StandInTest {

    /** The link screen as a list row opens it, once the link and its comments are shown. */
    LinkActivity_ openLink(int id) {
        Intent intent = LinkActivity_.intent(app()).mLinkId(id).get();
        LinkActivity_ activity = start(LinkActivity_.class, intent);
        ListView list = list(activity);
        assertTrue(idleUntil(() -> list.getHeaderViewsCount() > 0 && list.getFooterViewsCount() == 0));
        return activity;
    }

    /** The list of the link screen: the link's header, then its comments. */
    static ListView list(LinkActivity_ screen) {
        return (ListView) screen.findViewById(R.id.microblog_entry_list);
    }
}
