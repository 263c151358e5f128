/*
 * Background service that polls the notification-count endpoint on a Timer and shows one system
 * notification with the count. onCreate reads the chosen frequency and schedules
 * NotificationCheckTask, which calls checkNewNotifications2. That method fires an asynchronous
 * request whose reply goes to NotificationCountCallback, which calls showNotification or login.
 * loginAttempted is the state shared by the task, the callback and this class. onDestroy stops the
 * timer and removes the notification.
 */
package pl.brivinor.wykop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.Log;
import pl.brivinor.wykop.tools.PreferencesHelper_;

@EService
public class NotificationsService extends Service {
    /**
     * Package-private so NotificationCountCallback can log under the same tag.
     */
    static final String logTag = NotificationsService.class.getSimpleName();
    @Pref
    PreferencesHelper_ prefs;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private NotificationManager notificationManager;
    /**
     * The string resource id doubles as the notification id, so every showNotification call
     * replaces the same notification and onDestroy can cancel it.
     */
    private int notificationId = R.string.app_name;
    /**
     * Cleared by NotificationCheckTask on every tick and set by NotificationCountCallback before
     * it calls login, which limits logins to one per tick.
     */
    boolean loginAttempted = false;
    /**
     * LocalBinder declares no members, so a bound client receives only a plain Binder.
     */
    private final IBinder binder = new LocalBinder();

    void checkNewNotifications2() {
        Log.getInstance().e(logTag, "checkNewNotifications()");
        // With an empty user key no request is sent, so neither a notification nor a login can
        // follow.
        if (prefs.userKey().get().length() != 0) {
            String url = WykopApplication.API_URL + "mywykop/notificationscount/appkey," +
                    WykopApplication.KEY + ",userkey," + prefs.userKey().get();
            // The request signature header is EncryptUtil.encryptString applied to SECRET followed
            // by the full URL. The call returns at once, and NotificationCountCallback handles the
            // reply later.
            Ion.with(this)
                    .load(url)
                    .setHeader(WykopApplication.HEADER_TITLE, EncryptUtil.encryptString(WykopApplication.SECRET + url, WykopApplication.HEADER_ALGORITHM))
                    .asString().withResponse()
                    .setCallback(new NotificationCountCallback(this));
        }
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        timer = new Timer();
        timerTask = new NotificationCheckTask(this);
        // The preference stores a choice index as a string. The default "3" maps to 15 minutes,
        // and a non-numeric stored value makes parseInt throw here.
        int selectedValue = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(SettingsConstants.KEY_PREF_NOTIFICATIONS_FREQ, "3"));
        // An index outside 0 to 8 matches no case and keeps this 1-minute value.
        int minutes = 1;
        switch (selectedValue) {
            case 0:
                minutes = 1;
                break;
            case 1:
                minutes = 2;
                break;
            case 2:
                minutes = 5;
                break;
            case 3:
                minutes = 15;
                break;
            case 4:
                minutes = 30;
                break;
            case 5:
                minutes = 60;
                break;
            case 6:
                minutes = 120;
                break;
            case 7:
                minutes = 240;
                break;
            case 8:
                minutes = 480;
                break;
        }
        // The first check runs after one second, then every minutes times 60000 ms; for example,
        // 480 minutes gives 28,800,000 ms, which still fits in an int. The task runs on the
        // Timer's own background thread.
        timer.scheduleAtFixedRate(timerTask, 1000, minutes * 60 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.getInstance().i("NotificationsService", "Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then schedules the timer again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The Timer is cancelled after the task, which ends its thread, and then the shown
        // notification is removed.
        timerTask.cancel();
        timer.cancel();
        notificationManager.cancel(notificationId);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
    }

    final void showNotification(int cnt) {
        String text = "Masz " + cnt + " powiadomienie";
        // A count of 1 uses the singular form; any higher count uses the "powiadomień" form.
        if (cnt > 1) {
            text = "Masz " + cnt + " powiadomień";
        }

        // Tapping opens MainFragmentActivity_ with the action "show_notifications" and the extra
        // notification_id set to 1.
        Intent notificationsIntent = new Intent(this, MainFragmentActivity_.class);
        notificationsIntent.putExtra("notification_id", 1);
        notificationsIntent.setAction("show_notifications");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_icon_wykop_white)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true).setColor(0xff4689b6);


        // TaskStackBuilder builds the back stack for the activity. With request code 0 and
        // FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets its extras replaced instead
        // of a new one being created.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notificationsIntent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(pendingIntent);

        int defaults = 0;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsConstants.KEY_PREF_NOTIFICATIONS_SOUND, true)) {
            String alarmSoundValue = PreferenceManager.getDefaultSharedPreferences(this).getString(SettingsConstants.KEY_PREF_NOTIFICATIONS_SOUND_AUDIO, null);
            // A stored sound URI is used as the notification sound; with none stored, the default
            // sound is added to the flags instead. When the sound preference is off, neither is
            // set.
            Uri alarmSound = alarmSoundValue != null ? Uri.parse(alarmSoundValue) : null;
            if (alarmSound != null) {
                mBuilder.setSound(alarmSound);
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsConstants.KEY_PREF_NOTIFICATIONS_VIBRATE, true)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SettingsConstants.KEY_PREF_NOTIFICATIONS_LED, true)) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        mBuilder.setDefaults(defaults);
        // While the notification is still showing, later ticks update its text without sounding or
        // vibrating again.
        mBuilder.setOnlyAlertOnce(true);

        NotificationManager mNotifyMgr = (NotificationManager)
                getSystemService(Service.NOTIFICATION_SERVICE);
        // Posting under the fixed id replaces any notification already shown rather than adding
        // another.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * Sends the account key as a body parameter with a 45-second timeout. It signs SECRET plus the
     * URL plus the key, so the signed text differs from the count request's. The reply is parsed
     * through ProfileTypeToken and passed to LoginCallback.
     */
    public void login(String userkey) {
        String url = "https://a.wykop.pl/user/login/appkey," + WykopApplication.KEY;
        Ion.with(this)
                .load(url)
                .setHeader(WykopApplication.HEADER_TITLE, EncryptUtil.encryptString(WykopApplication.SECRET + url + userkey,
                        WykopApplication.HEADER_ALGORITHM))
                .setTimeout(45000)
                .setBodyParameter("accountkey", userkey)
                .as(new ProfileTypeToken(this))
                .withResponse()
                .setCallback(new LoginCallback(this));
    }


}
