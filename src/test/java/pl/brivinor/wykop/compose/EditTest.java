/*
 * Covers the three edit types of the compose screen. Each test builds an edit intent whose item
 * comes from server state through entry or linkComment, and checks that the editor opens
 * prefilled. replaceAndSend then swaps the text, sends and waits for a finish with RESULT_OK.
 * Finally the server state is read back to confirm the stored text changed.
 */
package pl.brivinor.wykop.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/** Edits start from the current text and change the stand-in's text. */
public class EditTest extends ComposeTestBase {

    /**
     * setText replaces the whole prefilled body, unlike the append used by the reply tests.
     */
    private void replaceAndSend(AddContentActivity_ a, String text) {
        body(a).setText(text);
        send(a);
        // The send completes asynchronously, so the looper is driven until the activity finishes;
        // only then is the result code checked.
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void editEntry() {
        loginAs("tester");
        Intent intent = compose(ContentType.EDIT_ENTRY).get();
        // entry(202) carries only id, author and body, so the editor has to prefill from that body
        // alone.
        intent.putExtra("entry", entry(202));
        AddContentActivity_ a = start(AddContentActivity_.class, intent);
        // startsWith accepts whatever follows this opening in the stored body.
        assertTrue(body(a).getText().toString().startsWith("Mój pierwszy wpis"));
        replaceAndSend(a, "Poprawiony wpis");
        assertEquals("Poprawiony wpis", byId("entries", 202).get("body").getAsString());
    }

    /** An entry with "%" and "+" in its text opens in the editor as it was written. */
    @Test
    public void editKeepsPercentAndPlusSigns() {
        loginAs("tester");
        // The stored body is overwritten before entry(202) copies it, so the editor receives text
        // with '%' and '+' that must come back unchanged.
        byId("entries", 202).addProperty("body", "Wzrost o 50% i 1+1=2");
        Intent intent = compose(ContentType.EDIT_ENTRY).get();
        intent.putExtra("entry", entry(202));
        AddContentActivity_ a = start(AddContentActivity_.class, intent);
        assertEquals("Wzrost o 50% i 1+1=2", body(a).getText().toString());
    }

    @Test
    public void editLinkComment() {
        loginAs("tester");
        String old = linkComment(101, 1002).getBody();
        // The old body goes in through the builder's body() and again inside the "comment" extra;
        // mLinkId lets the screen open the link after sending.
        Intent intent = compose(ContentType.EDIT_LINK_COMMENT).body(old).mLinkId(101).get();
        intent.putExtra("comment", linkComment(101, 1002));
        AddContentActivity_ a = start(AddContentActivity_.class, intent);
        assertEquals("@anna: ja też :)", body(a).getText().toString());
        replaceAndSend(a, "Poprawiony komentarz");
        assertEquals("Poprawiony komentarz", linkComment(101, 1002).getBody());
        // Editing a link comment ends by starting LinkActivity_ on link 101.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LinkActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("mLinkId", 0));
    }

    @Test
    public void editEntryComment() {
        loginAs("tester");
        // Here the prefill comes from body("stary") and the comment id from mEntryCommentId, while
        // the "entry" extra names entry 201, which owns the comment.
        Intent intent = compose(ContentType.EDIT_ENTRY_COMMENT).mEntryCommentId(3001).body("stary").get();
        intent.putExtra("entry", entry(201));
        AddContentActivity_ a = start(AddContentActivity_.class, intent);
        assertEquals("stary", body(a).getText().toString());
        replaceAndSend(a, "Poprawiona odpowiedź");
        assertEquals("Poprawiona odpowiedź", withBody(byId("entries", 201).getAsJsonArray("comments"), "Poprawiona").get("body").getAsString());
        // The comment found by its new text must still have id 3001, so the edit changed the
        // existing comment and did not add one.
        assertEquals(3001, withBody(byId("entries", 201).getAsJsonArray("comments"), "Poprawiona").get("id").getAsInt());
    }
}
