/*
 * Walks the settings reached from the hub's drawer. It covers the menu rows for a logged-in user
 * and for a guest, the appearance dialog's colour grid and the hub restarting with the new theme,
 * and the link filters. It also covers the notification service switch and logout. Each test opens
 * the menu with openSettings and taps rows with clickPref, following each started SettingsActivity
 * to the next screen. It then reads shared preferences or the hub's state. The drawer row for
 * settings is 10 when logged in and 8 as a guest. The last test drives SettingsNewActivity through
 * its controller so it can check the billing binding across the screen's lifecycle.
 */
package pl.brivinor.wykop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.NotificationsService_;
import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SettingsActivity;
import pl.brivinor.wykop.activities.SettingsNewActivity;
import pl.brivinor.wykop.activities.SignInActivity_;
import pl.brivinor.wykop.events.ThemeDidChangeEvent;
import pl.brivinor.wykop.fragments.MainFragment;
import pl.brivinor.wykop.fragments.settings.SettingsAppearanceFragment;
import pl.brivinor.wykop.fragments.settings.SettingsFragment;
import pl.brivinor.wykop.fragments.settings.SettingsGeneralFragment;
import pl.brivinor.wykop.fragments.settings.SettingsNotificationsFragment;

/** The settings screens from the drawer, and what their preferences change. */
public class SettingsTest extends SettingsScreen {

    /** Drawer "Ustawienia" opens the settings menu; its rows open each group, guests get fewer. */
    @Test
    public void drawerOpensTheSettingsMenuAndItsGroups() {
        loginAs("tester");
        SettingsActivity menu = openSettings(hub(), 10);
        // A logged-in user gets four rows ending in sign out; a guest gets three ending in sign
        // in.
        assertEquals(Arrays.asList("Ogólne", "Wygląd", "Powiadomienia", "Wyloguj się"), rowTitles(menu));

        // Each group opens as a new SettingsActivity whose content_frame holds the matching
        // fragment.
        clickPref(menu, "settings_general");
        SettingsActivity general = follow(menu, SettingsActivity.class);
        assertTrue(prefFragment(general) instanceof SettingsGeneralFragment);
        ListPreference startView = (ListPreference) prefFragment(general).findPreference("start_view");
        assertEquals("Główna", startView.getSummary());
        // The blocked list is enabled with a session, and the guest case below checks that it is
        // disabled.
        assertTrue(prefFragment(general).findPreference("blocked_list").isEnabled());
        // The menu screen is still there, so its other rows are clicked on it directly.
        clickPref(menu, "settings_appearance");
        assertTrue(prefFragment(follow(menu, SettingsActivity.class)) instanceof SettingsAppearanceFragment);
        clickPref(menu, "settings_notifications");
        assertTrue(prefFragment(follow(menu, SettingsActivity.class)) instanceof SettingsNotificationsFragment);

        guest();
        SettingsActivity guestMenu = openSettings(hub(), 8);
        assertEquals(Arrays.asList("Ogólne", "Wygląd", "Zaloguj się"), rowTitles(guestMenu));
        clickPref(guestMenu, "settings_general");
        SettingsActivity guestGeneral = follow(guestMenu, SettingsActivity.class);
        // For a guest the stored start_view is the string "2", and it shows the same label
        // "Główna" as for the logged-in user.
        assertEquals("2", prefs().getString("start_view", null));
        assertEquals("Główna", ((ListPreference) prefFragment(guestGeneral).findPreference("start_view")).getSummary());
        assertFalse(prefFragment(guestGeneral).findPreference("blocked_list").isEnabled());
    }

    /** A theme colour, then (night mode) an accent picked in the dialog: the hub comes back with them. */
    @Test
    public void themeAndAccentPickedInTheDialogRecreateTheHub() {
        loginAs("tester");
        MainFragmentActivity_ hub = hub();
        SettingsActivity menu = openSettings(hub, 10);
        clickPref(menu, "settings_appearance");
        SettingsActivity appearance = follow(menu, SettingsActivity.class);
        // Any sticky theme event left from earlier is removed, so the check below sees only the
        // one this pick posts.
        EventBus.getDefault().removeStickyEvent(ThemeDidChangeEvent.class);

        // Picks grid index 6, and the stored extra_theme_int equals that index. The appearance
        // screen finishes and a new one starts with settings_appearance in its settings extra.
        pickColour(appearance, "Wybierz kolor motywu", 6);
        assertEquals(6, prefs().getInt("extra_theme_int", 0));
        assertTrue(appearance.isFinishing());
        assertNotNull(EventBus.getDefault().getStickyEvent(ThemeDidChangeEvent.class));
        SettingsActivity again = follow(appearance, SettingsActivity.class);
        assertEquals("settings_appearance", again.getIntent().getStringExtra("settings"));

        // Pausing and resuming the hub makes it restart; theme 6 then maps to Theme_Wykop_Blue and
        // reports 6 as its name.
        MainFragmentActivity_ blue = resumed(controllerOf(hub));
        assertEquals(R.style.Theme_Wykop_Blue, blue.getResourcesController().getTheme());
        assertEquals(6, blue.getResourcesController().getThemeName());

        // Turning on night-only mode reopens appearance, where the same extra_theme_int row now
        // picks the accent instead of the theme colour.
        clickPref(again, "tylko_nocny");
        assertTrue(prefs().getBoolean("tylko_nocny", false));
        SettingsActivity night = follow(again, SettingsActivity.class);
        pickColour(night, "Wybierz kolor akcentu", 3);
        assertEquals(3, prefs().getInt("extra_accent_int", 0));
        // The accent pick is stored apart and leaves the theme value at 6.
        assertEquals(6, prefs().getInt("extra_theme_int", 0));
        MainFragmentActivity_ purple = resumed(controllerOf(blue));
        // Accent 3 in night mode gives the purple night style.
        assertEquals(R.style.Theme_Wykop_Purple_Night, purple.getResourcesController().getTheme());
    }

    private void pickColour(SettingsActivity appearance, String title, int index) {
        // The title check confirms which picker the row opens before anything is clicked. The
        // grid's child index becomes the stored value, for example child 6 gives 6.
        assertEquals(title, String.valueOf(prefFragment(appearance).findPreference("extra_theme_int").getTitle()));
        clickPref(appearance, "extra_theme_int");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridLayout grid = (GridLayout) dialog.findViewById(R.id.grid);
        grid.getChildAt(index).performClick();
    }

    /** The hub back in front: it sees the changed theme, finishes and starts itself again. */
    private MainFragmentActivity_ resumed(ActivityController<?> hub) {
        // The controller's pause and resume make the hub see the changed theme. It must be
        // finishing, and the hub it started is returned.
        hub.pause().resume();
        assertTrue(hub.get().isFinishing());
        return follow(hub.get(), MainFragmentActivity_.class);
    }

    /** Switching off "hide blocked" and "18+" in the general settings changes which links the hub lists. */
    @Test
    public void blockedListAndMatureContentSwitchesDecideTheRows() {
        loginAs("tester");
        JsonObject tester = user("tester");
        // The seed is changed before the hub starts: the logged-in user blocks one login, and the
        // second seeded link is marked plus18.
        JsonArray blocked = new JsonArray();
        blocked.add("anna");
        tester.add("blocked_users", blocked);
        api.state().getAsJsonArray("links").get(1).getAsJsonObject().addProperty("plus18", true);

        MainFragmentActivity_ hub = hub();
        // With both filters on, exactly one link is listed.
        assertEquals(Arrays.asList("Jak pisać testy w Javie"), linkTitles(hub));

        SettingsActivity menu = openSettings(hub, 10);
        clickPref(menu, "settings_general");
        SettingsActivity general = follow(menu, SettingsActivity.class);
        // Each click flips a checkbox from on to off, as the two assertions below confirm.
        clickPref(general, "blocked_list");
        clickPref(general, "mature_content");
        assertFalse(prefs().getBoolean("blocked_list", true));
        assertFalse(prefs().getBoolean("mature_content", true));

        // A new hub reads the switched-off preferences, and its whole list is compared with a
        // different single title.
        assertEquals(Arrays.asList("Nowy telefon z Androidem zaprezentowany"), linkTitles(hub()));
    }

    /** Drops the session and continues as a guest, as "Kontynuuj bez logowania" leaves the prefs. */
    private static void guest() {
        prefs().edit().remove("login").remove("userKey").remove("accountKey").putBoolean("guestUser", true).commit();
    }

    private static List<String> linkTitles(MainFragmentActivity_ hub) {
        // Waits for the main fragment, then reads each loaded row's list_item_feed_comment text in
        // row order.
        waitFor(hub, MainFragment.class);
        ListView list = loadedList(hub);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.list_item_feed_comment)).getText().toString());
        }
        return titles;
    }

    /** The notifications switch starts the poller, and switching it off stops it. */
    @Test
    public void notificationsSwitchStartsAndStopsTheService() {
        loginAs("tester");
        SettingsActivity menu = openSettings(hub(), 10);
        clickPref(menu, "settings_notifications");
        SettingsActivity notifications = follow(menu, SettingsActivity.class);
        assertEquals("co 15 minut", prefFragment(notifications).findPreference("notifications_frequency").getSummary());
        // Services started earlier are cleared, so the next started service can only come from the
        // switch.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        clickPref(notifications, "notifications");
        assertTrue(prefs().getBoolean("notifications", false));
        assertEquals(NotificationsService_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // A second click turns the switch off and stops the same service.
        clickPref(notifications, "notifications");
        assertEquals(NotificationsService_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** Logout from settings asks first when logged in; a guest's row goes straight to sign-in. */
    @Test
    public void logoutFromSettings() {
        loginAs("tester");
        MainFragmentActivity_ hub = hub();
        SettingsActivity menu = openSettings(hub, 10);
        clickPref(menu, "settings_sign_out");
        // The sign-out row asks first, in a support AlertDialog whose message is read from
        // android.R.id.message.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Czy na pewno chcesz się wylogować?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling leaves the menu screen running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(menu.isFinishing());
        clickPref(menu, "settings_sign_out");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(menu.isFinishing());
        assertTrue(hub.isFinishing());
        assertEquals("", prefs().getString("userKey", ""));
        next(hub, SignInActivity_.class);

        guest();
        MainFragmentActivity_ guestHub = hub();
        SettingsActivity guestMenu = openSettings(guestHub, 8);
        // Clears the last dialog so the null check below can't see the earlier logout question.
        ShadowDialog.reset();
        // A guest's row skips the question, finishes the hub, clears guestUser and opens sign-in.
        clickPref(guestMenu, "settings_sign_out");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(guestHub.isFinishing());
        assertFalse(prefs().getBoolean("guestUser", true));
        next(guestHub, SignInActivity_.class);
    }

    /**
     * The header screen beside it (started by intent only): headers by login state, the billing
     * service bound for its lifetime, night mode recreating the hub, logout after the question.
     */
    @Test
    public void headerSettingsScreen() {
        loginAs("tester");
        MainFragmentActivity_ before = hub();
        // Registers a binder for the billing bind intent so that bindService connects. The screen
        // must then hold exactly one bound connection.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "Billing"), new Binder());
        // Kept as a controller so the screen can be paused, stopped and destroyed later to check
        // the unbind.
        ActivityController<SettingsNewActivity> c = controller(SettingsNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsNewActivity.class));
        SettingsNewActivity settings = c.get();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        ListView headers = settings.getListView();
        // Four headers when logged in; the guest at the end gets three.
        assertEquals(4, headers.getAdapter().getCount());

        // Single pane: the group opens in the same screen; night mode closes it and recreates the hub.
        headers.performItemClick(null, 1, headers.getItemIdAtPosition(1));
        idleFor(100);
        SettingsFragment fragment = null;
        // Takes the last SettingsFragment the manager lists.
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                fragment = (SettingsFragment) f;
            }
        }
        CheckBoxPreference night = (CheckBoxPreference) fragment.findPreference("tylko_nocny");
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        int position = 0;
        // Finds the night checkbox's row by identity in the adapter, so the click hits that
        // preference whatever its position.
        while (list.getAdapter().getItem(position) != night) {
            position++;
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        idleFor(100);
        assertTrue(prefs().getBoolean("tylko_nocny", false));
        assertTrue(settings.isFinishing());
        // Night mode replaced the hub with a new instance, and the new one uses the night-only
        // style.
        assertNotSame(before, MainFragmentActivity_.getInstance());
        assertEquals(R.style.Theme_Wykop_TylkoNocny, MainFragmentActivity_.getInstance().getResourcesController().getTheme());
        c.pause().stop().destroy();
        // Destroying the screen releases its billing binding, leaving one unbound connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        SettingsNewActivity again = start(SettingsNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsNewActivity.class));
        // Header 3 is logout. Here the question comes in a framework AlertDialog, unlike the
        // support dialog on the menu screen.
        again.getListView().performItemClick(null, 3, again.getListView().getItemIdAtPosition(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Czy na pewno chcesz się wylogować?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(again.isFinishing());
        assertEquals("", prefs().getString("userKey", ""));

        guest();
        // After guest() the header screen lists three headers instead of four.
        assertEquals(3, start(SettingsNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsNewActivity.class)).getListView().getAdapter().getCount());
    }
}
