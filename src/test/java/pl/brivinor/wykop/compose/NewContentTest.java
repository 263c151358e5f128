/*
 * Covers creating content. sendEntry appends text, sends and waits for the finish. It then finds
 * the new entry in server state by its text and checks that EntryActivity_ was started on that
 * entry's id. The entry tests vary what goes with the text: nothing, an embed URL set through the
 * attachment menu, a shared picture file, or a channel id. Link comments and replies do not use
 * sendEntry, because they are stored in a link's comments and lead to LinkActivity_.
 */
package pl.brivinor.wykop.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/** New entries (plain, embed URL, picture file, channel), link comments and replies. */
public class NewContentTest extends ComposeTestBase {

    /** Sends the typed text and returns the stand-in's new entry, after checking the entry screen opens on it. */
    private JsonObject sendEntry(AddContentActivity_ a, String text) {
        // append rather than setText, so any prefill stays in front.
        body(a).append(text);
        send(a);
        assertTrue(idleUntil(a::isFinishing));
        JsonObject e = withBody(api.state().getAsJsonArray("entries"), text);
        // withBody gives null when no stored entry contains the text, so this fails before the id
        // is read.
        assertNotNull(e);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EntryActivity_.class.getName(), next.getComponent().getClassName());
        // The started entry screen must carry the new entry's server id as mEntryId.
        assertEquals(e.get("id").getAsInt(), next.getIntExtra("mEntryId", 0));
        return e;
    }

    @Test
    public void newEntryBodyOnly() {
        loginAs("tester");
        JsonObject e = sendEntry(start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get()), "Zupełnie nowy wpis");
        assertEquals("tester", e.get("author").getAsString());
    }

    @Test
    public void newEntryWithEmbedUrl() {
        loginAs("tester");
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        // The attachment_link menu item opens a one-field dialog, which confirm fills with the
        // URL.
        shadowOf(a).clickMenuItem(R.id.attachment_link);
        confirm("https://www.youtube.com/watch?v=abc123");
        assertEquals("https://www.youtube.com/watch?v=abc123",
                ((android.widget.TextView) a.findViewById(R.id.add_entry_link_attachment)).getText().toString());
        JsonObject embed = sendEntry(a, "Wpis z filmem").getAsJsonObject("embed");
        // The server records a provider taken from the URL and keeps the URL itself.
        assertEquals("youtube.com", embed.get("provider").getAsString());
        assertEquals("https://www.youtube.com/watch?v=abc123", embed.get("url").getAsString());
    }

    @Test
    public void sharedPictureGoesOutAsMultipartFile() throws Exception {
        loginAs("tester");
        File png = File.createTempFile("shared", ".png");
        // The file gets the bytes decoded from the Base64 literal, so it is not empty and its
        // length can be compared with the recorded size.
        Files.write(png.toPath(), Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        Intent share = new Intent(Intent.ACTION_SEND).setClass(org.robolectric.RuntimeEnvironment.getApplication(), AddContentActivity_.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        AddContentActivity_ a = start(AddContentActivity_.class, share);
        // The attachment row becomes visible as soon as the shared file is accepted, before
        // anything is sent.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.add_entry_attachment_layout).getVisibility());
        JsonObject embed = sendEntry(a, "Wpis ze zdjęciem").getAsJsonObject("embed");
        // Source name, an "/upload/" URL and a size equal to the file's byte length show the file
        // itself was uploaded, not just its name.
        assertEquals(png.getName(), embed.get("source").getAsString());
        assertTrue(embed.get("url").getAsString().contains("/upload/"));
        assertEquals(png.length(), embed.get("size").getAsLong());
    }

    @Test
    public void channelEntry() {
        loginAs("tester");
        JsonObject e = sendEntry(start(AddContentActivity_.class, compose(ContentType.NEW_CHANNEL_ENTRY).channelId("1").get()), "Nowość na kanale");
        // The channel id given as the string "1" is stored as that string.
        assertEquals("1", e.get("channel").getAsString());
    }

    @Test
    public void linkCommentAndReply() {
        loginAs("tester");
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_LINK_COMMENT).mLinkId(102).get());
        body(a).setText("Świetny poradnik");
        send(a);
        assertTrue(idleUntil(a::isFinishing));
        JsonObject c = withBody(byId("links", 102).getAsJsonArray("comments"), "Świetny poradnik");
        // A top-level link comment has a parent_id equal to its own id.
        assertEquals(c.get("id"), c.get("parent_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LinkActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("mLinkId", 0));

        // Reply to anna's comment 1001: the screen starts with "@anna: ".
        Intent reply = compose(ContentType.NEW_LINK_COMMENT_REPLY).mLinkId(101).get();
        // Comment 1001 goes in as the "comment" extra; its author decides the prefill.
        reply.putExtra("comment", linkComment(101, 1001));
        AddContentActivity_ r = start(AddContentActivity_.class, reply);
        assertEquals("@anna: ", body(r).getText().toString());
        body(r).append("zgadzam się");
        send(r);
        assertTrue(idleUntil(r::isFinishing));
        JsonObject rc = withBody(byId("links", 101).getAsJsonArray("comments"), "zgadzam się");
        // A reply stores the replied comment's id as its parent_id.
        assertEquals(1001, rc.get("parent_id").getAsInt());
        assertTrue(rc.get("body").getAsString().contains("@anna"));
    }
}
