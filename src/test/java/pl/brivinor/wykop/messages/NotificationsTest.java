/*
 * Checks the two notification screens reached from the drawer. The user list shows tester's four
 * notifications and the hashtag list two, each newest first, with a mark on new rows. Tapping a
 * row's content starts a screen chosen by the notification's type, and reading changes the server
 * state, which byId looks up by notification id. Each screen's mark-all-read clears only its own
 * kind. The last test adds notifications to check that scrolling to the end of the first page
 * loads the next.
 */
package pl.brivinor.wykop.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.PMMessageActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.HashTagsNotificationsFragment;
import pl.brivinor.wykop.fragments.NotificationsFragment;

/**
 * The notifications list (drawer 12), opening one and marking all read; the hashtag
 * notifications (drawer 13).
 */
public class NotificationsTest extends MessagesScreen {

    /**
     * Waits until the shown fragment's list has exactly count rows, so later row lookups find
     * loaded views.
     */
    private ListView openList(MainFragmentActivity_ activity, int count) {
        ListView list = list(shown(activity));
        assertTrue(idleUntil(() -> rows(list) == count));
        return list;
    }

    /**
     * Tests for VISIBLE exactly, since a read row hides the mark as INVISIBLE rather than GONE.
     */
    private static boolean newMark(ListView list, int position) {
        return row(list, position).findViewById(R.id.list_item_pm_message_new).getVisibility() == View.VISIBLE;
    }

    /** Taps the row's content, as the user does, and returns the activity it started. */
    private static Intent tap(MainFragmentActivity_ activity, View row) {
        // The click goes to the content view, whose handler opens the target.
        // getNextStartedActivity takes the intent off the queue, so each tap reads its own.
        row.findViewById(R.id.list_item_pm_message_content).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsNewestFirstWithNewMarks() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.NOTIFICATIONS);
        assertTrue(shown(activity) instanceof NotificationsFragment);
        ListView list = openList(activity, 4);

        // Rows 0 and 3 show the ordering: the comment notification comes first and the follow one
        // last.
        assertTrue(texts(row(list, 0)).startsWith("anna dodała komentarz do Twojego wpisu | "));
        assertTrue(texts(row(list, 3)).startsWith("anna obserwuje Cię | "));
        // Rows 0 and 2 are new in the seed; rows 1 and 3 are already read.
        assertTrue(newMark(list, 0));
        assertFalse(newMark(list, 1));
        assertTrue(newMark(list, 2));
        assertFalse(newMark(list, 3));
    }

    @Test
    public void tappingMarksNewOneReadAndOpensTargetByType() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.NOTIFICATIONS);
        ListView list = openList(activity, 4);

        // entry_comment_directed, new: marked read, opens the entry at the comment
        View row = row(list, 0);
        Intent entry = tap(activity, row);
        assertEquals(EntryActivity_.class.getName(), entry.getComponent().getClassName());
        // The entry id and the comment to scroll to come from the notification.
        assertEquals(202, entry.getIntExtra("mEntryId", 0));
        assertEquals(3003, entry.getIntExtra("moveToCommentId", 0));
        // 5001 is the notification in row 0; both its server flag and the row's mark change.
        assertTrue(idleUntil(() -> !byId("notifications", 5001).get("new").getAsBoolean()));
        assertTrue(idleUntil(() -> row.findViewById(R.id.list_item_pm_message_new).getVisibility() == View.INVISIBLE));

        // pm, already read: opens the conversation and leaves the rest alone
        Intent pm = tap(activity, row(list, 1));
        assertEquals(PMMessageActivity_.class.getName(), pm.getComponent().getClassName());
        assertEquals("anna", pm.getStringExtra("mCorrespondent"));

        Intent link = tap(activity, row(list, 2));
        assertEquals(LinkActivity_.class.getName(), link.getComponent().getClassName());
        assertEquals(101, link.getIntExtra("mLinkId", 0));
        assertEquals(1001, link.getIntExtra("moveToCommentId", 0));

        Intent profile = tap(activity, row(list, 3));
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("anna", profile.getStringExtra("mLogin"));
        // Only the tapped new notification was marked read; the hashtag notification 5101 stays
        // new.
        assertFalse(byId("notifications", 5001).get("new").getAsBoolean());
        assertTrue(byId("notifications", 5101).get("new").getAsBoolean());
    }

    @Test
    public void markAllReadClearsOnlyUserNotifications() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.NOTIFICATIONS);
        ListView list = openList(activity, 4);

        shadowOf(activity).clickMenuItem(R.id.menu_read);

        // Mark-all-read clears the server flags of 5002 and 5001 and, after the reload, the marks
        // on rows 0 and 2.
        assertTrue(idleUntil(() -> !byId("notifications", 5002).get("new").getAsBoolean()));
        assertFalse(byId("notifications", 5001).get("new").getAsBoolean());
        assertTrue(idleUntil(() -> !newMark(list, 0) && !newMark(list, 2)));
        // hashtag notifications and other users' ones stay new
        assertTrue(byId("notifications", 5101).get("new").getAsBoolean());
        assertTrue(byId("notifications", 5201).get("new").getAsBoolean());
    }

    @Test
    public void hashtagNotificationsListAndMarkRead() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.HASHTAGS_NOTIFICATIONS);
        assertTrue(shown(activity) instanceof HashTagsNotificationsFragment);
        ListView list = openList(activity, 2);
        assertTrue(texts(row(list, 0)).startsWith("anna dodała wpis w tagu #android | "));
        assertTrue(newMark(list, 0));

        // A hashtag entry notification opens the entry with its id.
        Intent entry = tap(activity, row(list, 1));
        assertEquals(EntryActivity_.class.getName(), entry.getComponent().getClassName());
        assertEquals(205, entry.getIntExtra("mEntryId", 0));

        shadowOf(activity).clickMenuItem(R.id.menu_read);
        assertTrue(idleUntil(() -> !byId("notifications", 5101).get("new").getAsBoolean()));
        assertTrue(idleUntil(() -> !newMark(list, 0)));
        // Reading hashtag notifications leaves user notification 5001 new.
        assertTrue(byId("notifications", 5001).get("new").getAsBoolean());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() {
        // 10 more of each kind: page 1 holds 10 rows, page 2 the rest
        for (int i = 0; i < 10; i++) {
            for (boolean hashtag : new boolean[] {false, true}) {
                JsonObject n = new JsonObject();
                // Hashtag ids are offset by 100, so the twenty added ids are distinct: 6000 to
                // 6009 and 6100 to 6109.
                n.addProperty("id", 6000 + i + (hashtag ? 100 : 0));
                n.addProperty("user", "tester");
                n.addProperty("hashtag", hashtag);
                n.addProperty("type", "observe");
                n.addProperty("author", "marek");
                n.addProperty("body", "marek obserwuje Cię " + i);
                // i % 9 + 1 keeps the day between 1 and 9, so the zero-padded day stays two
                // digits; i = 9 wraps back to day 1.
                n.addProperty("date", "2024-04-0" + (i % 9 + 1) + " 10:00:00");
                n.addProperty("new", false);
                api.state().getAsJsonArray("notifications").add(n);
            }
        }
        // Totals are the seeded rows plus ten added: 4 + 10 = 14 user rows and 2 + 10 = 12 hashtag
        // rows.
        int[][] drawerAndTotal = {{FragmentController.NOTIFICATIONS, 14}, {FragmentController.HASHTAGS_NOTIFICATIONS, 12}};
        loginAs("tester");
        for (int[] screen : drawerAndTotal) {
            MainFragmentActivity_ activity = openDrawerItem(screen[0]);
            ListView list = openList(activity, 10);
            // Selecting row 9, the last of the first page, reaches the end of the list and loads
            // page 2.
            list.setSelection(9);
            assertTrue(idleUntil(() -> rows(list) == screen[1]));
            // The last row is an added one, so the added notifications sort after the seeded ones.
            assertTrue(texts(row(list, screen[1] - 1)).startsWith("marek obserwuje Cię"));
        }
    }
}
