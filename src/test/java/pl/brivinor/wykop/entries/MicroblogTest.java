/*
 * Drives the microblog drawer screen the way a user would and checks both the UI and the API state
 * behind it. Each test logs in or stays a guest, opens the fragment and waits for its first rows.
 * It then presses rows, buttons, menu items and dialog entries, and reads the list text, the
 * action bar title, the started intents and the records that byId and user return. Results arrive
 * asynchronously, so checks on them are wrapped in idleUntil, which polls until the condition
 * holds or gives up.
 */
package pl.brivinor.wykop.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.models.enums.ContentType;

/**
 * Drawer "Mikroblog": the stream in its modes, the channel picker, the add button
 * and the actions of an entry row.
 */
public class MicroblogTest extends EntriesScreen {

    /**
     * Waits for at least one row so that callers can look up rows and compare texts without racing
     * the first load.
     */
    private Fragment openMicroblog() {
        Fragment microblog = shown(openDrawerItem(FragmentController.MENU_MICROBLOG));
        assertTrue(idleUntil(() -> rows(list(microblog)) > 0));
        return microblog;
    }

    /** All entries newest first (the blocked tag's entry hidden), then the hot periods. */
    @Test
    public void streamShowsAllThenTheHotPeriods() {
        // A login is needed because the stream, the channel picker and the blocked tags all depend
        // on the logged-in user.
        loginAs("tester");
        Fragment microblog = openMicroblog();
        ListView list = list(microblog);
        String all = screen(list);
        // Comparing indexOf positions in the joined screen text checks the order of the rows,
        // newest first.
        assertTrue(all, all.indexOf("Kot w akcji") < all.indexOf("Mój pierwszy wpis"));
        assertTrue(all, all.indexOf("Mój pierwszy wpis") < all.indexOf("Piosenka na wieczór"));
        // The entry tagged with the user's blocked #polityka must not be listed.
        assertFalse("blocked #polityka: " + all, all.contains("Dyskusja"));
        // Channel entries stay out of the main stream; they show only after their channel is
        // picked in the dialog.
        assertFalse("channel entry: " + all, all.contains("Wpis na kanale"));

        microblog.onOptionsItemSelected(menuItem(microblog, "Gorące z 6 godzin"));
        // Rows from the previous mode stay on screen until the new page replaces them, so the wait
        // also needs "Piosenka" to be gone. Otherwise it would pass on the stale list.
        assertTrue(idleUntil(() -> rows(list) > 0 && !screen(list).contains("Piosenka")));
        String hot6 = screen(list);
        assertTrue(hot6, hot6.indexOf("Kot w akcji") < hot6.indexOf("Dzień dobry"));
        // The action bar title follows the chosen mode.
        assertEquals("Gorące z 6 godzin", title(microblog));

        microblog.onOptionsItemSelected(menuItem(microblog, "Gorące z 24 godzin"));
        // The 24-hour period reaches back far enough to include "Piosenka na wieczór", which the
        // 6-hour one left out.
        assertTrue(idleUntil(() -> screen(list).contains("Piosenka na wieczór")));

        microblog.onOptionsItemSelected(menuItem(microblog, "Wszystkie"));
        // The >= 0 check stops a missing entry, whose indexOf is -1, from passing the order test.
        assertTrue(idleUntil(() -> screen(list).indexOf("Mój pierwszy wpis") >= 0
                && screen(list).indexOf("Mój pierwszy wpis") < screen(list).indexOf("Dzień dobry")));
    }

    /** Two entries a page; the next pages come as the list's end is shown, until an empty one. */
    @Test
    public void streamLoadsTheNextPagesOnScroll() {
        // Set before login and opening, so the first request already returns two entries a page.
        api.state().addProperty("page_size", 2);
        loginAs("tester");
        ListView list = list(openMicroblog());
        // The user scrolls to the end of the list each time it grows.
        assertTrue(idleUntil(() -> {
            // Each poll selects the last position, which scrolls to the list's end and so asks for
            // the next page whenever the list has grown.
            list.setSelection(list.getCount() - 1);
            // Four rows at two a page means two filled pages. The footer is removed only after an
            // empty page follows them.
            return rows(list) == 4 && list.getFooterViewsCount() == 0;
        }));
        String all = screen(list);
        assertTrue(all, all.indexOf("Dzień dobry") < all.indexOf("Piosenka na wieczór"));
        assertFalse(all, all.contains("Dyskusja"));
    }

    /** A rejected session shows the API's message in place of the stream. */
    @Test
    public void streamShowsTheApiError() {
        loginAs("tester");
        // Changing the stored key after login makes the API reject the session when the stream is
        // requested.
        user("tester").addProperty("userkey", "uk-expired");
        Fragment microblog = shown(openDrawerItem(FragmentController.MENU_MICROBLOG));
        TextView error = (TextView) microblog.getView().findViewById(R.id.error_text);
        assertTrue(idleUntil(() -> error.getText().toString().equals("Niepoprawny klucz użytkownika")));
        assertEquals(View.VISIBLE, microblog.getView().findViewById(R.id.error_layout).getVisibility());
    }

    /** A channel picked in the dialog shows its entries; the add button writes to it. */
    @Test
    public void channelPickedInTheDialogAndTheAddButton() {
        loginAs("tester");
        Fragment microblog = openMicroblog();
        ListView list = list(microblog);

        // On the main stream, the add button starts the composer for a plain new entry.
        microblog.getView().findViewById(R.id.fab).performClick();
        Intent compose = shadowOf(microblog.getActivity()).getNextStartedActivity();
        assertEquals(AddContentActivity_.class.getName(), compose.getComponent().getClassName());
        assertEquals(ContentType.NEW_ENTRY, compose.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));

        // "Kanały" opens the picker dialog, and pick chooses the entry with that text.
        microblog.onOptionsItemSelected(menuItem(microblog, "Kanały"));
        pick("Kanał testowy");
        // Only the one entry of the picked channel is listed.
        assertTrue(idleUntil(() -> rows(list) == 1 && screen(list).contains("Wpis na kanale testowym")));
        assertEquals("Kanał testowy", title(microblog));

        microblog.getView().findViewById(R.id.fab).performClick();
        compose = shadowOf(microblog.getActivity()).getNextStartedActivity();
        // After a channel is picked, the same button writes a channel entry. The channel's id
        // travels as the string "1".
        assertEquals(ContentType.NEW_CHANNEL_ENTRY, compose.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        assertEquals("1", compose.getStringExtra(AddContentActivity_.CHANNEL_ID_EXTRA));
    }

    /** A user who follows no channel is told so instead of an empty picker. */
    @Test
    public void noFollowedChannelIsReported() {
        loginAs("tester");
        // An empty "channels" array leaves nothing to pick, so a message replaces the picker.
        user("tester").add("channels", new JsonArray());
        Fragment microblog = openMicroblog();
        microblog.onOptionsItemSelected(menuItem(microblog, "Kanały"));
        assertTrue(idleUntil(() -> message(dialog()).equals("Nie obserwujesz żadnego kanału")));
    }

    /** Vote, voters, favourite, the comment count opening the entry, and the row tap. */
    @Test
    public void entryRowVoteVotersFavouriteAndOpen() {
        loginAs("tester");
        Fragment microblog = openMicroblog();
        ListView list = list(microblog);
        int at = rowOf(list, "Piosenka na wieczór");
        View row = row(list, at);

        // The first click on the vote area adds the user to entry 205's voters on the API side.
        row.findViewById(R.id.feed_vote_layout).performClick();
        assertTrue(idleUntil(() -> has(byId("entries", 205).getAsJsonArray("voters"), "tester")));
        assertTrue(idleUntil(() -> ((TextView) row.findViewById(R.id.feed_vote)).getText().toString().equals("+ 1")));
        // A long press on the vote area lists the voters in a dialog.
        row.findViewById(R.id.feed_vote_layout).performLongClick();
        assertEquals("[tester]", items(dialog()).toString());
        // Dismissed so that later dialog() calls cannot pick up this voters dialog.
        dialog().dismiss();

        // A second click takes the vote back.
        row.findViewById(R.id.feed_vote_layout).performClick();
        assertTrue(idleUntil(() -> !has(byId("entries", 205).getAsJsonArray("voters"), "tester")));

        row.findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> has(user("tester").getAsJsonArray("fav_entries"), "205")));
        // Marking a favourite stays on this screen and starts no activity.
        assertNull(shadowOf(microblog.getActivity()).getNextStartedActivity());

        row.findViewById(R.id.feed_comment_layout).performClick();
        Intent open = shadowOf(microblog.getActivity()).getNextStartedActivity();
        assertEquals(EntryActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals(205, open.getIntExtra(EntryActivity_.M_ENTRY_ID_EXTRA, 0));
        // Opening the entry leaves the favourite in place.
        assertTrue(has(user("tester").getAsJsonArray("fav_entries"), "205"));

        // A tap on the content opens the same entry as the comment count does.
        row.findViewById(R.id.list_item_feed_content).performClick();
        assertEquals(205, shadowOf(microblog.getActivity()).getNextStartedActivity().getIntExtra(EntryActivity_.M_ENTRY_ID_EXTRA, 0));
    }

    /** The own entry's options: "Edytuj" opens the editor, "Usuń" asks and then deletes. */
    @Test
    public void ownEntryEditAndDelete() {
        loginAs("tester");
        Fragment microblog = openMicroblog();
        ListView list = list(microblog);
        View own = row(list, rowOf(list, "Mój pierwszy wpis"));

        own.findViewById(R.id.list_item_feed_content).performLongClick();
        // The user's own entry offers edit and delete next to the author's profile.
        assertEquals("[Profil tester, Edytuj, Usuń]", items(dialog()).toString());
        pick("Edytuj");
        Intent edit = shadowOf(microblog.getActivity()).getNextStartedActivity();
        assertEquals(ContentType.EDIT_ENTRY, edit.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        // Choosing "Edytuj" only opens the editor, so entry 202 still exists.
        assertTrue(byId("entries", 202) != null);

        own.findViewById(R.id.list_item_feed_content).performLongClick();
        pick("Usuń");
        // Deletion happens only after the confirmation dialog is accepted.
        confirm();
        assertTrue(idleUntil(() -> byId("entries", 202) == null));
        assertTrue(idleUntil(() -> rows(list) > 0 && !screen(list).contains("Mój pierwszy wpis")));

        // Another's entry offers a report instead.
        row(list, rowOf(list, "Kot w akcji")).findViewById(R.id.list_item_feed_content).performLongClick();
        assertEquals("[Profil kasia, Zgłoś]", items(dialog()).toString());
    }

    /** Guests see no add button and get a message instead of a vote. */
    @Test
    public void guestCannotVoteOrAdd() {
        // Without loginAs the guest variant of the drawer item is used.
        Fragment microblog = shown(openDrawerItem(FragmentController.DEMO_MENU_MICROBLOG));
        ListView list = list(microblog);
        assertTrue(idleUntil(() -> rows(list) > 0));
        assertEquals(View.GONE, microblog.getView().findViewById(R.id.fab).getVisibility());
        // A null menu item means the channel picker is not offered to guests.
        assertNull(menuItem(microblog, "Kanały"));

        row(list, rowOf(list, "Kot w akcji")).findViewById(R.id.feed_vote_layout).performClick();
        assertEquals("Opcja dostępna tylko dla zalogowanych", message(dialog()));
        // The refused vote leaves entry 204's three voters unchanged.
        assertEquals(3, byId("entries", 204).getAsJsonArray("voters").size());
    }

    /**
     * String.valueOf turns a missing title into "null" instead of throwing, so the assertion
     * reports the mismatch.
     */
    private static String title(Fragment fragment) {
        return String.valueOf(((AppCompatActivity) fragment.getActivity()).getSupportActionBar().getTitle());
    }

}
