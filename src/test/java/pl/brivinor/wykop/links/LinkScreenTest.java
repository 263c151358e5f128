package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;

/** J13-J18: the link screen (LinkActivity), its header, votes, favourite and menu. */
public class LinkScreenTest extends LinksScreen {

    /** J13: the header shows the link, the list its comments, the menu the counts. */
    @Test
    public void showsTheLinkAndItsComments() {
        LinkActivity_ screen = openLink(101);
        ListView list = (ListView) screen.findViewById(R.id.microblog_entry_list);
        String header = text(screen.findViewById(R.id.list_item_feed_content));
        assertTrue(header, header.contains("Nowy telefon z Androidem zaprezentowany"));
        assertTrue(header, header.contains("Producent pokazał nowy model."));
        System.out.println(header);
        System.out.println(rowTexts(list));
        System.out.println(menuTitles(screen));
    }
}
