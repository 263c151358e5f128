/*
 * Tests the tag page and the popular tags screen through the UI. A tag page is started from an
 * intent, either built from a tag name or carrying a site link. The test waits for the first rows,
 * then checks row order, paging, the follow and block bar, and the intents that taps start. The
 * number of pages fetched is read from the request paths the API recorded. Guests reach the page
 * through the link and see neither the bar nor a menu.
 */
package pl.brivinor.wykop.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.PopularTagsActivity_;
import pl.brivinor.wykop.activities.TagActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/**
 * The tag page with its mixed entries and links, following and blocking the tag and
 * the popular tags.
 */
public class TagTest extends EntriesScreen {

    /**
     * Both overloads end here, so every test starts with at least one row on screen.
     */
    private TagActivity_ open(Intent intent) {
        TagActivity_ activity = start(TagActivity_.class, intent);
        assertTrue(idleUntil(() -> rows(list(activity)) > 0));
        return activity;
    }

    /**
     * Builds the intent with the tag as its extra, written without the leading '#'.
     */
    private TagActivity_ open(String tag) {
        return open(TagActivity_.intent(RuntimeEnvironment.getApplication()).mTag(tag).get());
    }

    /**
     * The tag page's list has the same id as the microblog list.
     */
    private static ListView list(TagActivity_ activity) {
        return (ListView) activity.findViewById(R.id.microblog_entry_list);
    }

    /** Entries and links with the tag, newest first; the add button writes with the tag. */
    @Test
    public void tagPageShowsEntriesAndLinks() {
        loginAs("tester");
        TagActivity_ activity = open("android");
        ListView list = list(activity);
        // The title adds '#' to the tag name.
        assertEquals("#android", String.valueOf(activity.getSupportActionBar().getTitle()));
        String screen = screen(list);
        // Three rows mix entries and a link, ordered newest first.
        assertEquals(screen, 3, rows(list));
        assertTrue(screen, screen.indexOf("Dzień dobry!") < screen.indexOf("Nowy telefon z Androidem"));
        assertTrue(screen, screen.indexOf("Nowy telefon z Androidem") < screen.indexOf("Piosenka na wieczór"));
        // The follow and block bar is shown to logged-in users.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_layout).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentType.NEW_ENTRY_WITH_TAG, compose.getSerializableExtra(AddContentActivity_.TYPE_EXTRA));
        // The tag is handed to the composer as the body extra, without its '#'.
        assertEquals("android", compose.getStringExtra(AddContentActivity_.BODY_EXTRA));

        // A tag's entry row opens the entry.
        row(list, rowOf(list, "Piosenka na wieczór")).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Checked by class-name suffix only; a null intent fails with "null" as the message.
        assertTrue(String.valueOf(open), open != null && open.getComponent().getClassName().endsWith("EntryActivity_"));
    }

    /** Paging: the end of the list loads the next page; after an empty page no more is asked. */
    @Test
    public void tagPagesOnScrollAndStopsAfterAnEmptyPage() {
        loginAs("tester");
        pageSize(2);
        TagActivity_ activity = open("android");
        ListView list = list(activity);
        // Two a page: the first page fills two rows.
        assertEquals(2, rows(list));
        list.setSelection(list.getCount() - 1);
        // Page 2 holds the one remaining item, giving three rows.
        assertTrue(idleUntil(() -> rows(list) == 3));
        assertTrue(screen(list), screen(list).contains("Piosenka na wieczór"));

        // page 3 is empty: the list stays as it is and further scrolls ask nothing
        assertTrue(idleUntil(() -> tagPages() == 3));
        // Waiting here leaves time for any further request to be sent before the count is read
        // again.
        settle(500);
        list.setSelection(list.getCount() - 1);
        settle(500);
        // Three requests (pages 1 and 2, then the empty page 3) and no fourth, even after
        // scrolling to the end again.
        assertEquals(3, tagPages());
        assertEquals(3, rows(list));
    }

    /**
     * Each page fetch is one recorded request whose path contains "/tag/index/". Pages 1, 2 and 3
     * therefore count as 3.
     */
    private int tagPages() {
        return (int) api.requests().stream().filter(p -> p.contains("/tag/index/")).count();
    }

    /** A site link names the tag; guests get no follow bar and no menu. */
    @Test
    public void deepLinkAsGuest() {
        // No login: the tag comes from the last segment of the link's path.
        TagActivity_ activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wykop.pl/tag/muzyka")));
        assertEquals("#muzyka", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertTrue(screen(list(activity)), screen(list(activity)).contains("Piosenka na wieczór"));
        // Guests get no follow bar and no options menu.
        assertEquals(View.GONE, activity.findViewById(R.id.top_layout).getVisibility());
        assertTrue(menuTitles(activity).isEmpty());
    }

    /** Unfollow and follow an observed tag; block and unblock another. */
    @Test
    public void followAndBlockToggle() {
        loginAs("tester");
        TagActivity_ android = open("android");
        // While the tag is followed, the block button is hidden.
        assertEquals(View.GONE, android.findViewById(R.id.block_text).getVisibility());
        android.findViewById(R.id.follow_text).performClick();
        assertTrue(idleUntil(() -> !has(user("tester").getAsJsonArray("tags"), "android")));
        // Once the tag is unfollowed, blocking it becomes possible.
        assertTrue(idleUntil(() -> android.findViewById(R.id.block_text).getVisibility() == View.VISIBLE));
        android.findViewById(R.id.follow_text).performClick();
        assertTrue(idleUntil(() -> has(user("tester").getAsJsonArray("tags"), "android")));

        // "humor" is not followed, so its block button is available.
        TagActivity_ humor = open("humor");
        humor.findViewById(R.id.block_text).performClick();
        assertTrue(idleUntil(() -> has(user("tester").getAsJsonArray("blocked_tags"), "humor")));
        // While the tag is blocked, the follow button is hidden.
        assertTrue(idleUntil(() -> humor.findViewById(R.id.follow_text).getVisibility() == View.GONE));
        humor.findViewById(R.id.block_text).performClick();
        assertTrue(idleUntil(() -> !has(user("tester").getAsJsonArray("blocked_tags"), "humor")));
        assertTrue(idleUntil(() -> humor.findViewById(R.id.follow_text).getVisibility() == View.VISIBLE));
    }

    /** An API refusal is shown in a dialog and leaves the bar as it was. */
    @Test
    public void refusedFollowShowsTheError() {
        loginAs("tester");
        TagActivity_ activity = open("android");
        // The key is changed after the page has loaded, so only the follow request is refused.
        user("tester").addProperty("userkey", "uk-expired");
        activity.findViewById(R.id.follow_text).performClick();
        assertEquals("Niepoprawny klucz użytkownika", message(dialog()));
        // The block button stays hidden, just as it was before the refused unfollow.
        assertEquals(View.GONE, activity.findViewById(R.id.block_text).getVisibility());
    }

    /** Popular tags by use, each opening its tag page. */
    @Test
    public void popularTagsOpenATag() {
        loginAs("tester");
        PopularTagsActivity_ activity = start(PopularTagsActivity_.class,
                PopularTagsActivity_.intent(RuntimeEnvironment.getApplication()).get());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_list);
        // Waits both for items and for laid-out child views, because getChildAt(0) needs a view on
        // screen.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0));
        View first = list.getChildAt(0);
        assertEquals("android", ((TextView) first.findViewById(R.id.list_item_pm_message_name)).getText().toString());
        // The count shown is the tag's number of uses.
        assertEquals("3", ((TextView) first.findViewById(R.id.list_item_tag_count)).getText().toString());

        first.performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagActivity_.class.getName(), tag.getComponent().getClassName());
        assertEquals("android", tag.getStringExtra(TagActivity_.M_TAG_EXTRA));
        // Opening a tag leaves the popular tags screen open underneath.
        assertFalse(activity.isFinishing());
    }
}
