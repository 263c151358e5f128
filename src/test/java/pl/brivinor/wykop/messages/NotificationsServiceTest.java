package pl.brivinor.wykop.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import pl.brivinor.wykop.NotificationsService_;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.fragments.NotificationsFragment;

/**
 * The background poller posts the stand-in's count, logs in again once on an API error, and
 * its notification opens the hub on the notifications screen.
 */
public class NotificationsServiceTest extends MessagesScreen {
    private ServiceController<NotificationsService_> service;

    private final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Starts the service the way the settings do when notifications are switched on; the system
     * then lists it as running (Ion drops the replies of a service it does not find there).
     */
    private void startService() {
        prefs().edit().putBoolean("notifications", true).commit();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), NotificationsService_.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        service = Robolectric.buildService(NotificationsService_.class, new Intent(app(), NotificationsService_.class))
                .create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void postsCountAndItsTapOpensTheNotificationsScreen() {
        loginAs("tester");
        startService();

        assertTrue(idleUntil(() -> shadowOf(manager).size() == 1));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // tester has two new notifications in the seed (hashtag ones are not counted)
        assertEquals("Masz 2 powiadomień", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent[] tap = shadowOf(posted.contentIntent).getSavedIntents();
        Intent open = tap[tap.length - 1];
        assertEquals(MainFragmentActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("show_notifications", open.getAction());

        MainFragmentActivity_ hub = start(MainFragmentActivity_.class, open);
        assertTrue(idleUntil(() -> shown(hub) instanceof NotificationsFragment && rows(list(shown(hub))) == 4));
    }

    /** Switching notifications off stops the service, which takes its notification away. */
    @Test
    public void stoppingRemovesTheNotification() {
        loginAs("tester");
        startService();
        assertTrue(idleUntil(() -> shadowOf(manager).size() == 1));
        service.destroy();
        service = null;
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void apiErrorLogsInAgainOnceThenPosts() {
        loginAs("tester");
        prefs().edit().putString("userKey", "uk-stale").commit();
        startService();

        assertTrue(idleUntil(() -> shadowOf(manager).size() == 1));
        assertNotEquals("uk-tester-0001", user("tester").get("userkey").getAsString());
        assertEquals(user("tester").get("userkey").getAsString(), prefs().getString("userKey", ""));
        assertEquals("Masz 2 powiadomień", shadowOf(manager).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void failedLoginPostsNothing() {
        loginAs("tester");
        prefs().edit().putString("userKey", "uk-stale").putString("accountKey", "ak-wrong").commit();
        startService();

        // the one login is refused: its reply carries no user key, so checking stops there
        assertTrue(idleUntil(() -> prefs().getString("userKey", "").isEmpty()));
        assertEquals(0, shadowOf(manager).size());
        assertEquals("uk-tester-0001", user("tester").get("userkey").getAsString());
    }
}
