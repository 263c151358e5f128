package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.BuriesActivity;
import pl.brivinor.wykop.activities.DigsActivity;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.RelatedLinksActivity_;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.views.RelatedLinksView;

/** Who dug and who buried a link, its related links and their votes. */
public class LinkPeopleAndRelatedTest extends LinksScreen {

    /** The diggers are listed and a row opens the digger's profile. */
    @Test
    public void diggersListOpensProfiles() {
        DigsActivity screen = start(DigsActivity.class, new Intent(app(), DigsActivity.class).putExtra("LINK_ID", 101));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> list.getChildCount() == 3));
        assertEquals("[anna | , tester | , kasia | ]", rowTexts(list).toString());
        list.getChildAt(1).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("tester", profile.getStringExtra("mLogin"));
    }

    /** The buriers are listed with the reason; an empty list says so. */
    @Test
    public void buriersListShowsReasons() {
        BuriesActivity screen = start(BuriesActivity.class, new Intent(app(), BuriesActivity.class).putExtra("LINK_ID", 101));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        assertEquals("[marek | spam | ]", rowTexts(list).toString());
        list.getChildAt(0).performClick();
        assertEquals("marek", shadowOf(screen).getNextStartedActivity().getStringExtra("mLogin"));

        BuriesActivity none = start(BuriesActivity.class, new Intent(app(), BuriesActivity.class).putExtra("LINK_ID", 102));
        TextView error = (TextView) none.findViewById(R.id.error_text);
        assertTrue(idleUntil(() -> "Lista jest pusta".equals(error.getText().toString())));
    }

    /** With the network down: a pull to refresh ends, and the diggers and buriers say why. */
    @Test
    public void listsStopRefreshingWithoutNetwork() {
        networkDown();
        for (Class<? extends Activity> type : new Class[] {DigsActivity.class, BuriesActivity.class}) {
            Activity screen = start(type, new Intent(app(), type).putExtra("LINK_ID", 101));
            assertTrue(type.getSimpleName(), refreshStops(screen));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        }
        assertTrue(refreshStops(start(RelatedLinksActivity_.class, RelatedLinksActivity_.intent(app()).mLinkId(101).get())));
    }

    /** The related links of a link, or "Brak powiązanych" when it has none. */
    @Test
    public void relatedLinksAreListed() {
        ListView list = related(101);
        assertEquals(2, rows(list));
        assertTrue(rowTexts(list).get(0), rowTexts(list).get(0).startsWith("marek | "));
        assertTrue(rowTexts(list).get(0), rowTexts(list).get(0).contains("Recenzja telefonu | 1 | "));
        row(list, 0).findViewById(R.id.list_item_feed_content).performClick();
        Intent open = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals("https://example.org/telefon-recenzja", open.getStringExtra("mUrl"));

        RelatedLinksActivity_ none = start(RelatedLinksActivity_.class, RelatedLinksActivity_.intent(app()).mLinkId(102).get());
        TextView error = (TextView) none.findViewById(R.id.error_text);
        assertTrue(idleUntil(() -> "Brak powiązanych".equals(error.getText().toString())));
    }

    /** A related-link chip shows the link's title. */
    @Test
    public void relatedLinkChipShowsItsTitle() {
        Relatedlink link = new Relatedlink();
        link.setTitle("Recenzja telefonu");
        RelatedLinksView chips = new RelatedLinksView(hub());
        chips.addTag(link);
        assertEquals("Recenzja telefonu", ((TextView) chips.findViewById(R.id.category_name)).getText().toString());
    }

    /** A plus vote on a related link is sent and its count shown; a guest gets an error. */
    @Test
    public void relatedLinkVote() {
        loginAs("tester");
        ListView list = related(101);
        View row = row(list, 0);
        row.findViewById(R.id.feed_vote_layout).performClick();
        TextView count = (TextView) row.findViewById(R.id.feed_comment);
        assertTrue(idleUntil(() -> "2".equals(count.getText().toString())));
        assertEquals(1, byId("links", 101).getAsJsonArray("related").get(0).getAsJsonObject()
                .getAsJsonObject("votes").get("tester").getAsInt());

        row.findViewById(R.id.feed_report_layout).performClick();
        assertTrue(idleUntil(() -> "0".equals(count.getText().toString())));
        assertEquals(-1, byId("links", 101).getAsJsonArray("related").get(0).getAsJsonObject()
                .getAsJsonObject("votes").get("tester").getAsInt());
    }

    @Test
    public void guestCannotVoteOnRelatedLinks() {
        ListView list = related(101);
        View row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.feed_vote_layout).getVisibility());
        row.findViewById(R.id.feed_vote_layout).performClick();
        assertEquals("Opcja dostępna tylko dla zalogowanych", message(ShadowDialog.getLatestDialog()));
    }

    ListView related(int linkId) {
        RelatedLinksActivity_ screen = start(RelatedLinksActivity_.class, RelatedLinksActivity_.intent(app()).mLinkId(linkId).get());
        ListView list = (ListView) screen.findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> rows(list) > 0));
        return list;
    }
}
