/*
 * Robolectric tests for the comment rows of link 101: voting, the favourite star, deleting one's
 * own comment, and the long-press menus for one's own comments, other people's comments and
 * guests. Each test opens the link, clicks views in the list, and waits for the screen to change
 * with idleUntil. It then checks both what the row shows and what the backend JSON holds, read
 * through byId, user and the votes and comment helpers below. Only the tests that call loginAs
 * first run as a logged-in user; the rest run as a guest, which changes the menus and the buttons.
 */
package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.WebViewActivity_;

/** The comment rows of the link screen (LinkCommentAdapter). */
public class LinkCommentsTest extends LinksScreen {

    /** Plus and minus are sent and the row shows the new counts. */
    @Test
    public void plusAndMinusAreSentAndShown() {
        loginAs("tester");
        ListView list = list(openLink(101));
        // Row 2 holds marek's comment, id 1003, and row 0 holds anna's comment, id 1001, as the
        // votes checks below confirm.
        View marek = row(list, 2);
        marek.findViewById(R.id.feed_plus_layout).performClick();
        TextView plus = (TextView) marek.findViewById(R.id.feed_plus);
        // The plus count is shown with a "+ " prefix, but the minus count below is shown as a bare
        // "1".
        assertTrue(idleUntil(() -> plus.getText().toString().equals("+ 1")));
        // The comment's votes object maps each login to its vote, so a plus is stored as 1 and a
        // minus as -1.
        assertEquals(1, votes(1003).get("tester").getAsInt());

        View anna = row(list, 0);
        anna.findViewById(R.id.feed_minus_layout).performClick();
        TextView minus = (TextView) anna.findViewById(R.id.feed_minus);
        assertTrue(idleUntil(() -> minus.getText().toString().equals("1")));
        assertEquals(-1, votes(1001).get("tester").getAsInt());
    }

    /** The star toggles the comment in the user's favourite comments (the seed has it in). */
    @Test
    public void favouriteACommentToggles() {
        loginAs("tester");
        ListView list = list(openLink(101));
        View row = row(list, 2);
        ImageView star = (ImageView) row.findViewById(R.id.feed_favorite_icon);
        // The seed already lists comment 1003 among tester's favourites, so the star starts
        // enabled and the first tap removes it.
        assertEquals(R.drawable.icon_favorite_enabled, LinkScreenTest.src(star));
        row.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> LinkScreenTest.src(star) == R.drawable.icon_favorite));
        // fav_comments holds comment ids as strings, which is why "1003" is checked rather than
        // the number.
        assertFalse(has(user("tester").getAsJsonArray("fav_comments"), "1003"));
        row.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> LinkScreenTest.src(star) == R.drawable.icon_favorite_enabled));
        assertTrue(has(user("tester").getAsJsonArray("fav_comments"), "1003"));
    }

    /** Deleting one's own comment asks first, then removes it and reloads the list. */
    @Test
    public void deleteOwnCommentAfterConfirmation() {
        loginAs("tester");
        LinkActivity_ screen = openLink(101);
        ListView list = list(screen);
        // Row 1 is tester's own comment, 1002, so the long-press menu gains edit and delete.
        row(list, 1).findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil tester, Odpowiedź, Edytuj, Usuń]", items(dialog()).toString());
        pick("Usuń");
        assertEquals("Czy na chcesz usunąć ten kometarz?", message(dialog()));
        // The comment still exists before confirm(), so its removal below comes from the
        // confirmation alone.
        assertTrue(comment(1002) != null);
        confirm();
        assertTrue(idleUntil(() -> comment(1002) == null));
        // Once the list reloads it has two rows, and the single header view shows the link header
        // was kept rather than added again.
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertFalse(rowTexts(list).toString().contains("ja też"));
        assertEquals(1, list.getHeaderViewsCount());
    }

    /**
     * Someone else's comment offers a report, not edit or delete; a guest's list has no reply,
     * and its report still opens the comment's report page.
     */
    @Test
    public void othersCommentsAndGuests() {
        // No loginAs call is made here, so this screen is opened as a guest.
        LinkActivity_ guest = openLink(101);
        row(list(guest), 0).findViewById(R.id.list_item_feed_content).performLongClick();
        // The guest's menu has only the profile and the report items, with no reply.
        assertEquals("[Profil anna, Zgłoś]", items(dialog()).toString());
        pick("Zgłoś");
        Intent report = shadowOf(guest).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), report.getComponent().getClassName());
        // The report page address is built from the comment id, 1001.
        assertEquals("https://www.wykop.pl/naruszenie/comment/1001/", report.getStringExtra(WebViewActivity_.M_URL_EXTRA));
        // Only one activity is started, so the report does not also open anything else.
        assertEquals(null, shadowOf(guest).getNextStartedActivity());

        loginAs("tester");
        ListView list = list(openLink(101));
        row(list, 0).findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil anna, Odpowiedź, Zgłoś]", items(dialog()).toString());
    }

    /** A guest has no star and a vote tap only says it needs an account. */
    @Test
    public void guestCannotVoteOnComments() {
        ListView list = list(openLink(101));
        View row = row(list, 2);
        // A guest has no star, yet the plus button is still tappable and answers with a dialog.
        assertEquals(View.GONE, row.findViewById(R.id.feed_favorite_layout).getVisibility());
        row.findViewById(R.id.feed_plus_layout).performClick();
        assertEquals("Opcja dostępna tylko dla zalogowanych", message(ShadowDialog.getLatestDialog()));
        // Only kasia's seeded -1 remains, so the guest's tap sent no vote.
        assertEquals("{\"kasia\":-1}", votes(1003).toString());
    }

    /**
     * Any call for an id that is not present fails with a NullPointerException, because comment
     * returns null in that case.
     */
    JsonObject votes(int commentId) {
        return comment(commentId).getAsJsonObject("votes");
    }

    /**
     * Searches link 101's comments one by one, matching on the numeric id; it returns null when no
     * comment matches, which the delete test uses to detect the removal.
     */
    JsonObject comment(int id) {
        for (JsonElement c : byId("links", 101).getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
