/*
 * Robolectric tests of the hub's navigation drawer and its exit dialog, built on the StartScreen
 * and StandInTest steps. Each test first puts a state into the prefs (loginAs for a session, or
 * the guestUser flag) and then starts the hub. It then drives a drawer row, a header counter, a
 * notification intent or the back key. It checks the shown fragment, the prefs, or the next
 * started activity. Drawer actions run after a delay, so the main looper's clock must be moved on
 * (idleFor, settle) before their effects are checked.
 */
package pl.brivinor.wykop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SignInActivity_;
import pl.brivinor.wykop.fragments.MainFragment;
import pl.brivinor.wykop.fragments.NotificationsFragment;
import pl.brivinor.wykop.fragments.UpcomingFragment;

/** The drawer: menus by login state, header counters, logout, notification intent, exit. */
public class DrawerTest extends StartScreen {

    /** The same row position is another screen for a guest: ids follow FragmentController. */
    @Test
    public void loggedInAndGuestMenusHaveTheirOwnIds() {
        // loginAs stores the seeded keys of tester and a current lastLogin, so the hub starts in
        // the logged-in state and shows that menu.
        loginAs("tester");
        MainFragmentActivity_ logged = hub();
        waitFor(logged, MainFragment.class);
        // menuRow joins a row's visible texts, each followed by " | ", so a row with a single
        // label reads like this.
        assertEquals("Powiadomienia | ", menuRow(logged, 12));
        clickMenu(logged, 2);
        waitFor(logged, UpcomingFragment.class);
        assertEquals("Wykopalisko", ((Toolbar) logged.findViewById(R.id.toolbar)).getTitle().toString());

        // clear() removes the login keys before the guest flag is set, so the second hub carries
        // nothing over from the session.
        prefs().edit().clear().putBoolean("guestUser", true).commit();
        MainFragmentActivity_ guest = hub();
        waitFor(guest, MainFragment.class);
        assertEquals("Zaloguj się | ", menuRow(guest, 1));
        assertEquals("Ustawienia | ", menuRow(guest, 8));
        // In the guest menu, row 2 leaves the main list in place and the upcoming list is one row
        // further down, at 3.
        clickMenu(guest, 2);
        assertTrue(shown(guest) instanceof MainFragment);
        clickMenu(guest, 3);
        waitFor(guest, UpcomingFragment.class);
    }

    /** Runs the drawer's slide to its end: the scroll steps a device's drawing would run. */
    private static void settle(DrawerLayout drawer) {
        // Forty passes of 20 ms move the clock 800 ms in all, and each computeScroll advances the
        // drawer's slide by one step.
        for (int i = 0; i < 40; i++) {
            idleFor(20);
            drawer.computeScroll();
        }
    }

    /** Opening the drawer fetches the two counters of the user. */
    @Test
    public void drawerHeaderShowsTheUsersCounters() {
        loginAs("tester");
        MainFragmentActivity_ hub = hub();
        waitFor(hub, MainFragment.class);
        Toolbar toolbar = (Toolbar) hub.findViewById(R.id.toolbar);
        // The drawer toggle is an ImageButton child of the toolbar, so clicking each such child
        // opens the drawer without knowing the button's id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle((DrawerLayout) hub.findViewById(R.id.drawer_layout));
        TextView users = (TextView) hub.findViewById(R.id.menu_header_notifications_count);
        TextView tags = (TextView) hub.findViewById(R.id.menu_header_tags_count);
        // The counters are filled in from an API answer that arrives later, so idleUntil polls for
        // up to 10 s until both texts match the seed's counts.
        assertTrue(idleUntil(() -> users.getText().toString().equals("2") && tags.getText().toString().equals("1")));
        assertEquals("tester", ((TextView) hub.findViewById(R.id.menu_header_login)).getText().toString());

        // The users counter is clickable; settle runs the drawer's close and its delayed action
        // before the notifications fragment is awaited.
        users.performClick();
        settle((DrawerLayout) hub.findViewById(R.id.drawer_layout));
        waitFor(hub, NotificationsFragment.class);
    }

    /** The guest's "sign in" row and the settings' logout both end at the sign-in screen. */
    @Test
    public void logoutReturnsToSignIn() {
        prefs().edit().putBoolean("guestUser", true).commit();
        MainFragmentActivity_ guest = hub();
        clickMenu(guest, 1);
        // 300 ms of clock covers the drawer's delayed row action, which finishes the hub.
        idleFor(300);
        assertTrue(guest.isFinishing());
        // The default is true, so this passes only if the flag was actually written as false.
        assertFalse(prefs().getBoolean("guestUser", true));
        SignInActivity_ signIn = follow(guest, SignInActivity_.class);
        assertFalse(signIn.isFinishing());

        loginAs("tester");
        MainFragmentActivity_ logged = hub();
        MainFragmentActivity_.getInstance().menuLogout();
        assertTrue(logged.isFinishing());
        // With "" as the default, this passes whether logout removed the keys or blanked them.
        assertEquals("", prefs().getString("userKey", ""));
        assertEquals("", prefs().getString("accountKey", ""));
        follow(logged, SignInActivity_.class);
    }

    /** A tap on the notification: its intent opens the hub on the notifications. */
    @Test
    public void notificationIntentOpensNotifications() {
        loginAs("tester");
        // The action and the int extra form the intent a notification tap carries, and the hub
        // goes to the notifications without using the drawer.
        Intent intent = MainFragmentActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .setAction("show_notifications").putExtra("notification_id", 1);
        MainFragmentActivity_ hub = start(MainFragmentActivity_.class, intent);
        waitFor(hub, NotificationsFragment.class);
    }

    /** Back on the main list asks first; "yes" closes the app. */
    @Test
    public void backAsksBeforeExit() {
        prefs().edit().putBoolean("guestUser", true).commit();
        MainFragmentActivity_ hub = hub();
        waitFor(hub, MainFragment.class);
        hub.onBackPressed();
        // On the main list the first back press does not finish the hub; it only shows the
        // confirmation dialog.
        assertFalse(hub.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Zamknąć aplikację?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the hub's finish can come later, so idleUntil polls for it.
        assertTrue(idleUntil(hub::isFinishing));
    }
}
