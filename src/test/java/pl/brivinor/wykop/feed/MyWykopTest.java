package pl.brivinor.wykop.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.PopularTagsActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.TagActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.MyWykopAllFragment;
import pl.brivinor.wykop.fragments.MyWykopTagsFragment;
import pl.brivinor.wykop.fragments.MyWykopUsersFragment;

/**
 * Drawer "Mój Wykop": the feed of followed users and tags, the followed tags and
 * the followed users.
 */
public class MyWykopTest extends FeedScreen {

    /** Tester follows anna and #android; two items a page, the third arrives on scrolling. */
    @Test
    public void feedShowsFollowedUsersAndTagsAndLoadsPage2OnScroll() {
        pageSize(2);
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        ListView list = list(page(activity, MyWykopAllFragment.class));

        // Page 2 is asked for once the user scrolls to the end of page 1; an empty page 3 drops the footer.
        assertTrue(idleUntil(() -> rows(list) == 2));
        list.setSelection(list.getCount() - 1);
        assertTrue(idleUntil(() -> rows(list) == 3));
        list.setSelection(list.getCount() - 1);
        assertTrue(idleUntil(() -> list.getFooterViewsCount() == 0));
        assertEquals(3, rows(list));
        String screen = screen(list);
        assertTrue(screen, screen.indexOf("Dzień dobry") < screen.indexOf("Nowy telefon z Androidem"));
        assertTrue(screen, screen.indexOf("Nowy telefon z Androidem") < screen.indexOf("Piosenka na wieczór"));
        assertFalse(screen, screen.contains("Kot w akcji"));
        assertFalse(screen, screen.contains("Przepis na pierogi"));
    }

    /** A feed entry is voted for and added to the favourites from its row. */
    @Test
    public void feedEntryVoteAndFavourite() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        ListView list = list(page(activity, MyWykopAllFragment.class));
        assertTrue(idleUntil(() -> rows(list) == 3));
        assertTrue(rowTexts(list).get(2), rowTexts(list).get(2).contains("Piosenka na wieczór"));

        View row = rowView(list, 2);
        row.findViewById(R.id.feed_vote_layout).performClick();
        assertTrue(idleUntil(() -> has(byId("entries", 205).getAsJsonArray("voters"), "tester")));
        assertTrue(idleUntil(() -> ((TextView) rowView(list, 2).findViewById(R.id.feed_vote)).getText().toString().contains("1")));

        rowView(list, 2).findViewById(R.id.feed_favorite_layout).performClick();
        assertTrue(idleUntil(() -> has(user("tester").getAsJsonArray("fav_entries"), "205")));
    }

    /** With the network down, a vote or favourite from a feed row changes nothing and the vote says so. */
    @Test
    public void feedVoteAndFavouriteWithoutNetwork() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        ListView list = list(page(activity, MyWykopAllFragment.class));
        assertTrue(idleUntil(() -> rows(list) == 3));
        networkDown();
        rowView(list, 2).findViewById(R.id.feed_vote_layout).performClick();
        assertTrue(idleUntil(() -> activity.getString(R.string.api_error).equals(ShadowToast.getTextOfLatestToast())));
        rowView(list, 2).findViewById(R.id.feed_favorite_layout).performClick();
        settle(1000);
        assertEquals("+ 0", ((TextView) rowView(list, 2).findViewById(R.id.feed_vote)).getText().toString());
    }

    /** A rejected session shows the API's message in place of the feed. */
    @Test
    public void feedShowsTheApiErrorOfARejectedSession() {
        loginAs("tester");
        user("tester").addProperty("userkey", "uk-expired");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        MyWykopAllFragment all = page(activity, MyWykopAllFragment.class);
        TextView error = (TextView) all.getView().findViewById(R.id.error_text);
        assertTrue(idleUntil(() -> error.getText().toString().contains("Niepoprawny klucz użytkownika")));
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.error_layout).getVisibility());
    }

    /** The followed tags open a tag, the menu opens the popular tags, a confirmed long press unfollows. */
    @Test
    public void followedTagsOpenATagAndUnfollowAfterConfirming() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        clickTab(activity, 1);
        ListView list = list(page(activity, MyWykopTagsFragment.class));
        assertTrue(idleUntil(() -> rows(list) == 1));
        assertTrue(rowTexts(list).get(0).contains("android"));

        list.performItemClick(rowView(list, 0), 0, 0);
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagActivity_.class.getName(), tag.getComponent().getClassName());
        assertEquals("android", tag.getStringExtra("mTag"));

        shadowOf(activity).clickMenuItem(R.id.menu_whatshot);
        assertEquals(PopularTagsActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "No" keeps the tag, "Yes" unfollows it and the list is loaded again.
        longPress(list, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("#android"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(has(user("tester").getAsJsonArray("tags"), "android"));

        longPress(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> rows(list) == 0));
        assertFalse(has(user("tester").getAsJsonArray("tags"), "android"));
    }

    /** The followed users, one a page here, open a profile; a confirmed long press unfollows. */
    @Test
    public void followedUsersOpenAProfileAndUnfollowAfterConfirming() {
        pageSize(1);
        user("tester").getAsJsonArray("observed_users").add("marek");
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        clickTab(activity, 2);
        ListView list = list(page(activity, MyWykopUsersFragment.class));
        // Page 1 (anna) leaves its end on screen, so page 2 (marek) is asked for at once.
        assertTrue(idleUntil(() -> rows(list) == 2));
        assertTrue(rowTexts(list).get(0).contains("anna"));
        assertTrue(rowTexts(list).get(1).contains("marek"));

        list.performItemClick(rowView(list, 0), 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("anna", profile.getStringExtra(ProfileActivity_.M_LOGIN_EXTRA));

        longPress(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> rows(list) == 1 && rowTexts(list).get(0).contains("marek")));
        assertFalse(has(user("tester").getAsJsonArray("observed_users"), "anna"));
    }

    /** An unfollow the API refuses (here the session expired meanwhile) is reported in a dialog; the list stays. */
    @Test
    public void refusedUnfollowShowsTheApiErrorInADialog() {
        loginAs("tester");
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_MYWYKOP);
        clickTab(activity, 2);
        ListView list = list(page(activity, MyWykopUsersFragment.class));
        assertTrue(idleUntil(() -> rows(list) == 1));

        user("tester").addProperty("userkey", "uk-expired");
        longPress(list, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != confirm));
        String shown = dialogText(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("Niepoprawny klucz użytkownika"));
        assertEquals(1, rows(list));
    }

    static void longPress(ListView list, int position) {
        View row = rowView(list, position);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }
}
