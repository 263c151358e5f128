/*
 * Tests of the ListView link screen: its header, the comment rows, dig, bury, favourite, taps on
 * the header, the toolbar menu, deep links and an API error. Most tests open a link through
 * openLink and wait with idleUntil. They check the view state, and for actions they also check the
 * backend JSON through byId and user. Link 104 has no votes or favourites from tester, so each
 * action starts from a known empty state. The static helpers at the end read a view's text or the
 * resource id of its drawable, and LinkCommentsTest also uses src.
 */
package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.BuriesActivity;
import pl.brivinor.wykop.activities.DigsActivity;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.RelatedLinksActivity_;
import pl.brivinor.wykop.activities.TagActivity_;
import pl.brivinor.wykop.activities.WebViewActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/** The link screen (LinkActivity): header, comments, votes, favourite, taps and menu. */
public class LinkScreenTest extends LinksScreen {

    /** The header shows the link, the list its comments, the menu the link's counts. */
    @Test
    public void showsTheLinkItsCommentsAndCounts() {
        loginAs("tester");
        LinkActivity_ screen;
        Toolbar toolbar;
        // Holding the api lock during the start delays any answers until the block exits, so the
        // menu exists before the counts arrive.
        synchronized (api) {
            // The stand-in answers once the screen's menu exists, as on a device.
            screen = start(LinkActivity_.class, LinkActivity_.intent(app()).mLinkId(101).get());
            Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
            assertTrue(idleUntil(() -> bar.getMenu().findItem(R.id.menu_link_diggers) != null));
            toolbar = bar;
        }
        // screen is assigned inside the block and so is not effectively final; this copy lets the
        // lambda use it.
        LinkActivity_ shown = screen;
        assertTrue(idleUntil(() -> rows(list(shown)) == 3));
        String header = texts(screen.findViewById(R.id.list_item_feed_content));
        assertTrue(header, header.startsWith("anna | "));
        assertTrue(header, header.contains("| Nowy telefon z Androidem zaprezentowany | Producent pokazał nowy model."));
        // Link 101 has three diggers, so the header's vote count reads 3.
        assertEquals("3", voteText(screen));
        assertEquals(3, rows(list(screen)));
        assertTrue(rowTexts(list(screen)).get(1), rowTexts(list(screen)).get(1).startsWith("tester | "));
        assertTrue(rowTexts(list(screen)).get(1).contains("@anna: ja też :)"));
        // The menu titles carry the counts from the loaded link: three diggers, one burier and two
        // related links, the same numbers the screens in LinkPeopleAndRelatedTest list.
        assertEquals("Wykopali (3)", toolbar.getMenu().findItem(R.id.menu_link_diggers).getTitle().toString());
        assertEquals("Zakopali (1)", toolbar.getMenu().findItem(R.id.menu_link_reports).getTitle().toString());
        assertEquals("Powiązane (2)", toolbar.getMenu().findItem(R.id.menu_related_links).getTitle().toString());
    }

    /** A dig is sent and shown; a second tap cancels it; the count follows. */
    @Test
    public void digThenCancelChangesTheCount() {
        loginAs("tester");
        // Link 104 starts with no digs from tester, so the count is 0.
        LinkActivity_ screen = openLink(104);
        View dig = screen.findViewById(R.id.feed_dig_layout);
        assertEquals("0", voteText(screen));
        dig.performClick();
        // A green background marks a dig that has been sent.
        assertTrue(idleUntil(() -> bg(dig) == R.drawable.background_vote_green_button));
        assertTrue(has(byId("links", 104).getAsJsonArray("diggers"), "tester"));
        // A freshly opened screen shows the reloaded count, 1, rather than the clicked screen's
        // own state.
        assertEquals("1", voteText(openLink(104)));

        dig.performClick();
        // The second tap cancels the dig, and the button returns to the gray background.
        assertTrue(idleUntil(() -> bg(dig) == R.drawable.background_gray_button_2));
        assertFalse(has(byId("links", 104).getAsJsonArray("diggers"), "tester"));
        assertEquals("0", voteText(openLink(104)));
    }

    /** Bury asks for a reason first and sends the one picked. */
    @Test
    public void buryWithAReason() {
        loginAs("tester");
        LinkActivity_ screen = openLink(104);
        View bury = screen.findViewById(R.id.feed_report_layout);
        bury.performClick();
        // The bury dialog offers five reasons.
        assertEquals(5, items(dialog()).size());
        pick("informacja nieprawdziwa");
        assertTrue(idleUntil(() -> bg(bury) == R.drawable.background_minus_red));
        // Link 104 had no buriers before this test, so tester's burial is the first entry.
        JsonObject b = byId("links", 104).getAsJsonArray("buriers").get(0).getAsJsonObject();
        assertEquals("tester", b.get("login").getAsString());
        // The picked reason is stored as the number 3, not as its text.
        assertEquals(3, b.get("reason").getAsInt());
    }

    /** The star adds the link to the favourites and a second tap removes it. */
    @Test
    public void favouriteToggles() {
        // Link 104 is not among tester's favourites at the start, so the first tap adds it.
        loginAs("tester");
        LinkActivity_ screen = openLink(104);
        ImageView star = (ImageView) screen.findViewById(R.id.feed_favorite_icon);
        screen.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> src(star) == R.drawable.icon_favorite_enabled));
        assertTrue(has(user("tester").getAsJsonArray("fav_links"), "104"));
        screen.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> src(star) == R.drawable.icon_favorite));
        assertFalse(has(user("tester").getAsJsonArray("fav_links"), "104"));
    }

    /** Avatar → profile, header → source, tag chip → tag screen, source chip → its site. */
    @Test
    public void headerTapsOpenTheirTargets() {
        // This test opens link 102 as a guest; its author is tester.
        LinkActivity_ screen = openLink(102);
        screen.findViewById(R.id.avatar_image).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("tester", profile.getStringExtra("mLogin"));

        screen.findViewById(R.id.list_item_feed_content).performClick();
        Intent source = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), source.getComponent().getClassName());
        assertEquals("https://example.org/testy-w-javie", source.getStringExtra("mUrl"));

        View tags = screen.findViewById(R.id.link_details_tags_view);
        // Tag chips are found by their view tag, "#java", and the tag screen receives the name
        // without the hash.
        tags.findViewWithTag("#java").performClick();
        Intent tag = shadowOf(screen).getNextStartedActivity();
        assertEquals(TagActivity_.class.getName(), tag.getComponent().getClassName());
        assertEquals("java", tag.getStringExtra("mTag"));

        tags.findViewWithTag("example.org").performClick();
        assertEquals("https://example.org", shadowOf(screen).getNextStartedActivity().getStringExtra("mUrl"));
    }

    /** Diggers, buriers, related, share and add-comment from the menu. */
    @Test
    public void menuOpensListsShareAndComment() {
        loginAs("tester");
        LinkActivity_ screen = openLink(101);
        screen.onOptionsItemSelected(menuItem(screen, "Wykopali"));
        Intent digs = shadowOf(screen).getNextStartedActivity();
        assertEquals(DigsActivity.class.getName(), digs.getComponent().getClassName());
        assertEquals(101, digs.getIntExtra("LINK_ID", 0));
        screen.onOptionsItemSelected(menuItem(screen, "Zakopali"));
        Intent buries = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuriesActivity.class.getName(), buries.getComponent().getClassName());
        assertEquals(101, buries.getIntExtra("LINK_ID", 0));
        screen.onOptionsItemSelected(menuItem(screen, "Powiązane"));
        Intent related = shadowOf(screen).getNextStartedActivity();
        assertEquals(RelatedLinksActivity_.class.getName(), related.getComponent().getClassName());
        assertEquals(101, related.getIntExtra("mLinkId", 0));

        screen.onOptionsItemSelected(menuItem(screen, "Udostępnij link"));
        // Share starts a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.wykop.pl/link/101/", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.onOptionsItemSelected(menuItem(screen, "Dodaj komentarz"));
        // Add-comment is started for a result, so it is read from the for-result queue.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AddContentActivity_.class.getName(), add.getComponent().getClassName());
        assertEquals(ContentType.NEW_LINK_COMMENT, add.getSerializableExtra("type"));
        assertEquals(101, add.getIntExtra("mLinkId", 0));
    }

    /** A guest gets the menu without add-comment and no vote or favourite buttons. */
    @Test
    public void guestCannotVoteOrComment() {
        // For a guest the menu keeps the list items but drops add-comment, and the dig, bury and
        // star buttons are GONE.
        LinkActivity_ screen = openLink(101);
        assertFalse(menuTitles(screen).contains("Dodaj komentarz"));
        assertTrue(menuTitles(screen).contains("Wykopali"));
        assertEquals(View.GONE, screen.findViewById(R.id.feed_dig_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.feed_report_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.feed_favorite_layout).getVisibility());
    }

    /** From a site URL: the related list opens on top and the link loads below it. */
    @Test
    public void deepLinkOpensRelatedOnTopOfTheLink() {
        // The "powiazane" path makes the screen start the related list, while the link itself
        // still loads into the header below.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.wykop.pl/i/link/powiazane/101/"));
        LinkActivity_ screen = start(LinkActivity_.class, view.setClass(app(), LinkActivity_.class));
        Intent related = shadowOf(screen).getNextStartedActivity();
        assertEquals(RelatedLinksActivity_.class.getName(), related.getComponent().getClassName());
        assertEquals(101, related.getIntExtra("mLinkId", 0));
        assertTrue(idleUntil(() -> list(screen).getHeaderViewsCount() > 0));
        assertTrue(texts(screen.findViewById(R.id.list_item_feed_content)).contains("Nowy telefon z Androidem zaprezentowany"));

        // the buriers' address opens the buriers, not the diggers
        view.setData(android.net.Uri.parse("https://www.wykop.pl/i/link/zakopali/101/"));
        // The same intent is reused with new data, and the "zakopali" path starts BuriesActivity.
        LinkActivity_ buried = start(LinkActivity_.class, view);
        assertEquals(BuriesActivity.class.getName(), shadowOf(buried).getNextStartedActivity().getComponent().getClassName());
    }

    /** An API error answering the link load is shown in a dialog. */
    @Test
    public void unknownLinkShowsTheApiError() {
        // Link 999 is not in the seed, so the load answers with an error that quotes the id.
        start(LinkActivity_.class, LinkActivity_.intent(app()).mLinkId(999).get());
        assertEquals("Nie znaleziono znaleziska: 999", message(dialog()));
    }

    static String voteText(LinkActivity_ screen) {
        return ((TextView) screen.findViewById(R.id.link_vote)).getText().toString();
    }

    /**
     * Compares backgrounds by the resource id Robolectric records when a drawable is created from
     * a resource.
     */
    static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Does the same as bg for an ImageView's drawable, so it can be compared with icon_favorite
     * and icon_favorite_enabled.
     */
    static int src(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
