package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;

/** J19: the comment rows of the link screen (LinkCommentAdapter). */
public class LinkCommentsTest extends LinksScreen {

    /** Plus and minus are sent and the row shows the new counts. */
    @Test
    public void plusAndMinusAreSentAndShown() {
        loginAs("tester");
        ListView list = LinkScreenTest.list(openLink(101));
        View marek = row(list, 2);
        marek.findViewById(R.id.feed_plus_layout).performClick();
        TextView plus = (TextView) marek.findViewById(R.id.feed_plus);
        assertTrue(idleUntil(() -> plus.getText().toString().equals("+ 1")));
        assertEquals(1, votes(1003).get("tester").getAsInt());

        View anna = row(list, 0);
        anna.findViewById(R.id.feed_minus_layout).performClick();
        TextView minus = (TextView) anna.findViewById(R.id.feed_minus);
        assertTrue(idleUntil(() -> minus.getText().toString().equals("1")));
        assertEquals(-1, votes(1001).get("tester").getAsInt());
    }

    /** The star adds the comment to the user's favourite comments. */
    @Test
    public void favouriteAComment() {
        loginAs("tester");
        ListView list = LinkScreenTest.list(openLink(101));
        row(list, 2).findViewById(R.id.feed_favorite_layout).performClick();
        boolean ok = idleUntil(() -> LinkScreenTest.has(user("tester").getAsJsonArray("fav_comments"), "1003"));
        if (!ok) {
            System.out.println("STATE1 " + user("tester").get("fav_comments") + " " + comment(1003));
            try { Thread.sleep(1000); } catch (InterruptedException ex) { }
            System.out.println("STATE2 " + user("tester").get("fav_comments") + " port " + api.port());
            for (Object m : com.koushikdutta.ion.Ion.getDefault(app()).getHttpClient().getMiddleware()) {
                String port = "";
                try { java.lang.reflect.Field f = m.getClass().getDeclaredField("port"); f.setAccessible(true); port = "" + f.get(m); } catch (Exception ex) { }
                System.out.println("MW " + m.getClass().getName() + " " + port);
            }
            try { java.net.URL u = new java.net.URL("http://127.0.0.1:" + api.port() + "/comments/favorite/1003/appkey,X,userkey,uk-tester-0001");
            System.out.println("DIRECT " + new String(u.openStream().readAllBytes())); } catch (Exception ex) { throw new RuntimeException(ex); }
        }
        assertTrue(ok);
    }

    /** Deleting one's own comment asks first, then removes it and reloads the list. */
    @Test
    public void deleteOwnCommentAfterConfirmation() {
        loginAs("tester");
        LinkActivity_ screen = openLink(101);
        ListView list = LinkScreenTest.list(screen);
        row(list, 1).findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil tester, Odpowiedź, Edytuj, Usuń]", items(dialog()).toString());
        pick("Usuń");
        assertEquals("Czy na chcesz usunąć ten kometarz?", message(dialog()));
        assertTrue(comment(1002) != null);
        confirm();
        assertTrue(idleUntil(() -> comment(1002) == null));
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertFalse(rowTexts(list).toString().contains("ja też"));
    }

    /** Someone else's comment offers a report, not edit or delete; a guest can't vote. */
    @Test
    public void othersCommentsAndGuests() {
        loginAs("tester");
        ListView list = LinkScreenTest.list(openLink(101));
        row(list, 0).findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil anna, Odpowiedź, Zgłoś]", items(dialog()).toString());
    }

    @Test
    public void guestCannotVoteOnComments() {
        ListView list = LinkScreenTest.list(openLink(101));
        View row = row(list, 2);
        assertEquals(View.GONE, row.findViewById(R.id.feed_favorite_layout).getVisibility());
        row.findViewById(R.id.feed_plus_layout).performClick();
        assertEquals("Opcja dostępna tylko dla zalogowanych", message(ShadowDialog.getLatestDialog()));
        assertEquals(0, votes(1003).size() - 1);
    }

    JsonObject votes(int commentId) {
        return comment(commentId).getAsJsonObject("votes");
    }

    JsonObject comment(int id) {
        for (JsonElement c : link(101).getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }
}
