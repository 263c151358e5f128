/*
 * Covers replies to an entry. reply builds a NEW_ENTRY_COMMENT intent carrying entry(id) and a
 * receiver list, and the screen prefills one mention line per receiver. With no receivers, the
 * entry alone decides the prefill: 201's author is named, while the tester's own 202 names nobody.
 * replyToEntry then sends and checks that the stored comment has the sender as author and the
 * mention turned into a link.
 */
package pl.brivinor.wykop.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;

import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.models.Receiver;
import pl.brivinor.wykop.models.enums.ContentType;

/** A reply to an entry becomes an entry comment; the caller gets RESULT_OK and reloads. */
public class EntryCommentTest extends ComposeTestBase {

    private AddContentActivity_ reply(int entryId, ArrayList<Receiver> receivers) {
        Intent intent = compose(ContentType.NEW_ENTRY_COMMENT).get();
        intent.putExtra("entry", entry(entryId));
        // The list may be empty; the extra is still put, so the screen always gets a list.
        intent.putParcelableArrayListExtra("receivers", receivers);
        return start(AddContentActivity_.class, intent);
    }

    @Test
    public void replyToEntry() {
        loginAs("tester");
        AddContentActivity_ a = reply(201, new ArrayList<>());
        // With no receivers the entry's author anna is mentioned.
        assertEquals("@anna: ", body(a).getText().toString());
        // append keeps the mention prefix in front of the typed text.
        body(a).append("dzień dobry");
        send(a);
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject c = withBody(byId("entries", 201).getAsJsonArray("comments"), "dzień dobry");
        assertNotNull(c);
        assertEquals("tester", c.get("author").getAsString());
        // The server stores the mention as an HTML anchor, so this prefix is checked rather than
        // the plain "@anna: ".
        assertTrue(c.get("body").getAsString().startsWith("<a href=\"@anna\">@anna</a>: "));
    }

    @Test
    public void receiversGetOneMentionLineEach() {
        loginAs("tester");
        ArrayList<Receiver> receivers = new ArrayList<>();
        for (String login : new String[] {"anna", "marek"}) {
            receivers.add(new Receiver(login));
        }
        // Two receivers give two "@login: " lines joined by a newline, in list order.
        assertEquals("@anna: \n@marek: ", body(reply(201, receivers)).getText().toString());
        // Replying to one's own entry names nobody.
        assertEquals("", body(reply(202, new ArrayList<>())).getText().toString());
    }
}
