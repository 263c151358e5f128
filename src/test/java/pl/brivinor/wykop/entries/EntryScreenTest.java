/*
 * Exercises the entry screen. open starts EntryActivity_ and waits for the entry card to appear as
 * the list's single header above laid-out rows. Tests then act on the card, or on comment rows
 * located with rowOf and shownRow, and pick options from long-click dialogs. They poll both server
 * state and visible text with idleUntil, because votes, favourites and deletes are answered
 * asynchronously. Guests and an unknown id get messages instead.
 */
package pl.brivinor.wykop.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.models.Receiver;
import pl.brivinor.wykop.models.enums.ContentType;

/**
 * The entry screen: the entry with its comments and the jump to a linked comment, the
 * entry's own actions and the comments' actions.
 */
public class EntryScreenTest extends EntriesScreen {

    private EntryActivity_ open(Intent intent) {
        EntryActivity_ activity = start(EntryActivity_.class, intent);
        // Loading is asynchronous; without this wait, header and rowOf would see an empty list.
        assertTrue(idleUntil(() -> list(activity).getHeaderViewsCount() == 1 && list(activity).getAdapter() != null
                && list(activity).getChildCount() > 0));
        return activity;
    }

    private EntryActivity_ open(int entryId) {
        // Opening by id goes through the generated builder's mEntryId; the deep-link test passes a
        // VIEW intent instead.
        return open(EntryActivity_.intent(RuntimeEnvironment.getApplication()).mEntryId(entryId).get());
    }

    private static ListView list(EntryActivity_ activity) {
        return (ListView) activity.findViewById(R.id.microblog_entry_list);
    }

    private static View header(EntryActivity_ activity) {
        // Builds a new view for adapter position 0, the entry card, with no view to reuse.
        return list(activity).getAdapter().getView(0, null, list(activity));
    }

    private static String headerText(EntryActivity_ activity) {
        return texts(header(activity));
    }

    /** The entry card heads the list of its comments. */
    @Test
    public void showsTheEntryAndItsComments() {
        loginAs("tester");
        EntryActivity_ activity = open(201);
        // The header text is passed as the message, so a failed check prints it.
        assertTrue(headerText(activity), headerText(activity).contains("anna | "));
        assertTrue(headerText(activity), headerText(activity).contains("Dzień dobry! #android"));
        assertTrue(headerText(activity), headerText(activity).contains("+ 2 | 2 | "));
        String comments = screen(list(activity));
        // rows counts comment rows only: entry 201 has two, with the tester's "Dzień dobry!"
        // before anna's "Hej".
        assertEquals(2, rows(list(activity)));
        assertTrue(comments, comments.indexOf("Dzień dobry!") < comments.indexOf("Hej"));
    }

    /** A site link with a comment anchor opens the entry scrolled to that comment. */
    @Test
    public void deepLinkJumpsToTheComment() {
        JsonArray comments = byId("entries", 201).getAsJsonArray("comments");
        // Thirty added comments, ids 9000 to 9029, make the list too long for the target to be on
        // the first screen; 9025 is the one added with i = 25.
        for (int i = 0; i < 30; i++) {
            comments.add(JsonParser.parseString("{\"id\":" + (9000 + i) + ",\"author\":\"marek\","
                    + "\"date\":\"2024-05-11 12:00:00\",\"body\":\"Komentarz " + i + "\",\"voters\":[]}"));
        }
        // There is no login here, so the deep link must work for a guest too.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wykop.pl/wpis/201/#comment-9025"));
        EntryActivity_ activity = open(link);
        ListView list = list(activity);
        // Row 0 is the entry; the comment is the 28th comment, so row 28.
        assertTrue(idleUntil(() -> list.getFirstVisiblePosition() == 28));
        // Child 0 is the first visible row, which after the jump is the linked comment.
        String shown = texts(list.getChildAt(0));
        assertTrue(shown, shown.contains("Komentarz 25"));
    }

    /** Vote and favourite on the card; the options add a receiver for the reply. */
    @Test
    public void entryVoteFavouriteAndReplyReceiver() {
        loginAs("tester");
        EntryActivity_ activity = open(201);
        View header = header(activity);

        // The tester has already voted on 201, so the click withdraws the vote and the shown count
        // drops from "+ 2" to "+ 1".
        header.findViewById(R.id.feed_vote_layout).performClick();
        assertTrue(idleUntil(() -> !has(byId("entries", 201).getAsJsonArray("voters"), "tester")));
        assertTrue(idleUntil(() -> ((TextView) header.findViewById(R.id.feed_vote)).getText().toString().equals("+ 1")));
        // A long click lists the voters; after the withdrawal only marek is left.
        header.findViewById(R.id.feed_vote_layout).performLongClick();
        assertEquals("[marek]", items(dialog()).toString());
        dialog().dismiss();

        // 201 is in the tester's favourites, so this click removes it.
        header.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> !has(user("tester").getAsJsonArray("fav_entries"), "201")));

        header.findViewById(R.id.list_item_feed_content).performLongClick();
        // Another user's entry offers report but neither edit nor delete.
        assertEquals("[Profil anna, Dodaj do odbiorców, Zgłoś]", items(dialog()).toString());
        pick("Dodaj do odbiorców");
        // The reply started from the menu must carry the receiver just added in its "receivers"
        // list.
        activity.onOptionsItemSelected(menuItem(activity, "Odpowiedz"));
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentType.NEW_ENTRY_COMMENT, reply.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        ArrayList<Receiver> receivers = reply.getParcelableArrayListExtra("receivers");
        assertEquals("anna", receivers.get(0).getName());
    }

    /** On one's own entry "Edytuj" opens the editor and "Usuń" deletes after "Tak". */
    @Test
    public void ownEntryEditAndDelete() {
        loginAs("tester");
        EntryActivity_ activity = open(202);
        View header = header(activity);

        header.findViewById(R.id.list_item_feed_content).performLongClick();
        // On one's own entry Edytuj and Usuń take the place of Zgłoś.
        assertEquals("[Profil tester, Dodaj do odbiorców, Edytuj, Usuń]", items(dialog()).toString());
        pick("Edytuj");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentType.EDIT_ENTRY, edit.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        // Edytuj only starts the editor, so the entry is still stored.
        assertTrue(byId("entries", 202) != null);

        header.findViewById(R.id.list_item_feed_content).performLongClick();
        pick("Usuń");
        assertEquals("Czy na chcesz usunąć ten wpis?", message(dialog()));
        confirm();
        // Deleting the entry also closes its screen.
        assertTrue(idleUntil(() -> byId("entries", 202) == null && activity.isFinishing()));
    }

    /** A comment vote; one's own comment: "Edytuj" and "Usuń" (after "Tak"). */
    @Test
    public void commentVoteEditAndDelete() {
        loginAs("tester");
        EntryActivity_ activity = open(201);
        ListView list = list(activity);

        // rowOf gives the adapter position and shownRow waits until that row is laid out before
        // returning its view.
        View hej = shownRow(list, rowOf(list, "Hej"));
        hej.findViewById(R.id.entry_comment_vote_layout).performClick();
        // comments.get(1) is "Hej", which the tester had not voted on, so the click adds a vote.
        assertTrue(idleUntil(() -> has(byId("entries", 201).getAsJsonArray("comments").get(1).getAsJsonObject().getAsJsonArray("voters"), "tester")));
        assertTrue(idleUntil(() -> ((TextView) hej.findViewById(R.id.entry_comment_vote)).getText().toString().equals("+ 1")));

        View own = shownRow(list, rowOf(list, "Dzień dobry!"));
        own.findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil tester, Dodaj do odbiorców, Edytuj, Usuń]", items(dialog()).toString());
        pick("Edytuj");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentType.EDIT_ENTRY_COMMENT, edit.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        // The editor receives the comment's id, 3001, besides the edit type.
        assertEquals(3001, edit.getIntExtra(AddContentActivity_.M_ENTRY_COMMENT_ID_EXTRA, 0));

        own.findViewById(R.id.list_item_feed_content).performLongClick();
        pick("Usuń");
        confirm();
        // After the delete one comment remains, and only "Hej" is left on screen.
        assertTrue(idleUntil(() -> byId("entries", 201).getAsJsonArray("comments").size() == 1));
        assertTrue(idleUntil(() -> rows(list) == 1 && screen(list).contains("Hej")));
    }

    /** The entry's author may delete another's comment; "Nie" keeps it. */
    @Test
    public void entryAuthorDeletesAnothersComment() {
        loginAs("tester");
        EntryActivity_ activity = open(202);
        ListView list = list(activity);
        // Entry 202 belongs to the tester, while "Gratulacje!" is anna's comment on it.
        View anna = shownRow(list, rowOf(list, "Gratulacje!"));

        anna.findViewById(R.id.list_item_feed_content).performLongClick();
        // Usuń is offered on another user's comment because the tester owns the entry; Zgłoś
        // stays.
        assertEquals("[Profil anna, Dodaj do odbiorców, Usuń, Zgłoś]", items(dialog()).toString());
        pick("Usuń");
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After "Nie" the server still holds the single comment.
        assertEquals(1, byId("entries", 202).getAsJsonArray("comments").size());

        anna.findViewById(R.id.list_item_feed_content).performLongClick();
        pick("Usuń");
        confirm();
        assertTrue(idleUntil(() -> byId("entries", 202).getAsJsonArray("comments").size() == 0));
        // With its only comment gone, entry 202 shows no comment rows under its card.
        assertTrue(idleUntil(() -> rows(list) == 0));
    }

    /** Guests get the short menu and a message instead of a vote; a missing entry shows the API error. */
    @Test
    public void guestAndMissingEntry() {
        // Opened without a login, so the screen takes its guest form.
        EntryActivity_ activity = open(204);
        assertFalse(menuTitles(activity).toString(), menuTitles(activity).contains("Odpowiedz"));
        assertTrue(menuTitles(activity).toString(), menuTitles(activity).contains("Udostępnij"));
        header(activity).findViewById(R.id.feed_vote_layout).performClick();
        assertEquals("Opcja dostępna tylko dla zalogowanych", message(dialog()));
        // The guest's click sent no vote, so entry 204 still has its 3 voters.
        assertEquals(3, byId("entries", 204).getAsJsonArray("voters").size());

        // Id 999 is not in the server state; the error message names the id.
        start(EntryActivity_.class, EntryActivity_.intent(RuntimeEnvironment.getApplication()).mEntryId(999).get());
        assertTrue(idleUntil(() -> message(dialog()).equals("Nie znaleziono wpisu: 999")));
    }
}
