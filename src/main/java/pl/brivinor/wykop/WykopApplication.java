/*
 * Application subclass that, on start, sets up Crashlytics through Fabric, caches the default
 * SharedPreferences and the application context in static fields, and sets Ion's logging. It
 * exposes login state kept in the PreferencesHelper_ field mPrefs. The static fields stay null
 * until onCreate runs, so isDarkTheme and getContext must not be called before then.
 * WykopApplication_ assigns mPrefs before it calls this onCreate.
 */
package pl.brivinor.wykop;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.koushikdutta.ion.Ion;

import io.fabric.sdk.android.Fabric;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.brivinor.wykop.tools.Log;
import pl.brivinor.wykop.tools.Log_;
import pl.brivinor.wykop.tools.PreferencesHelper_;

@EApplication
public class WykopApplication extends Application {

    /**
     * KEY is placed in every request URL, and SECRET is put in front of the text that is signed.
     */
    public static final String KEY = "YOUR_APP_KEY";
    public static final String SECRET = "YOUR_APP_SECRET";

    private static Context appContext;
    public static final String API_URL = "https://a.wykop.pl/";
    public static final String URL_MOBILE = "i";

    /**
     * The header name and algorithm name are passed to EncryptUtil.encryptString by every signed
     * request in NotificationsService.
     */
    public static final String HEADER_TITLE = "apisign";
    public static final String HEADER_ALGORITHM = "MD5";
    /**
     * Static so that isDarkTheme can read it without an instance; it is set only in onCreate.
     */
    static SharedPreferences sharedPrefs;

    protected final String LOG_TAG = getClass().getSimpleName();
    protected static final int LIFECYCLE_LOG_LEVEL = android.util.Log.INFO;

    @Pref
    public PreferencesHelper_ mPrefs;

    public static boolean isDarkTheme() {
        return sharedPrefs.getBoolean(SettingsConstants.KEY_PREF_TYLKO_NOCNY, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.logCurrentMethodName(android.util.Log.INFO, LOG_TAG, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build())
                .build();
        Fabric.with(this, crashlyticsKit);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        // commit writes synchronously. enableLogging runs last in onCreate, so after startup the
        // stored value is true.
        editor.putBoolean("loggingEnabled", false);
        editor.commit();

        appContext = this;
        Log_.getInstance_(this);
        Ion.getDefault(this).configure().setLogging("MojWykop", android.util.Log.DEBUG);
        enableLogging();
    }

    public void enableLogging() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("loggingEnabled", true);
        editor.commit();
    }

    /**
     * Checks the internet connection.
     *
     * @return true if online, false otherwise
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    public static Context getContext() {
        return appContext;
    }

    public boolean isLogged() {
        // All three stored values must be non-empty. logout empties every one of them, so isLogged
        // returns false right after it.
        return !mPrefs.login().get().equals("") && !mPrefs.userKey().get().equals("") && !mPrefs.accountKey().get().equals("");
    }

    public void logout() {
        mPrefs.login().put("");
        mPrefs.userKey().put("");
        mPrefs.accountKey().put("");
    }

    public String getUserLogin() {
        return mPrefs.login().get();
    }

    public String getUserKey() {
        return mPrefs.userKey().get();
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
    }
}
