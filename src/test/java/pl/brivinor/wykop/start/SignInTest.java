/*
 * Tests of the sign-in gate that decides whether the app goes on to the hub. In the web-connect
 * path, the sign-in screen starts ConnectActivity_ for a result (request 100). A success redirect
 * in its WebView stores login and accountKey, and the result sent back makes sign-in call
 * user/login. That call stores a new userKey and lastLogin and then starts the hub. In the other
 * paths, the prefs set before the start choose between going straight on, renewing the session,
 * showing an error dialog, or continuing as a guest.
 */
package pl.brivinor.wykop.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.ConnectActivity_;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SignInActivity_;

/** The sign-in gate, the web connect login, user/login and the guest choice. */
public class SignInTest extends StartScreen {

    /**
     * Uses the same pattern loginAs writes; the long constant keeps hours times 3,600,000 in long
     * arithmetic, and hoursAgo(9) gives a lastLogin past the 8-hour limit.
     */
    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }

    /** The connect page's success redirect stores the keys; user/login then gives the session. */
    @Test
    public void connectPageThenLoginOpensTheHub() {
        SignInActivity_ signIn = signIn();
        signIn.findViewById(R.id.sign_in_action).performClick();
        // peek leaves the pending start in place, so the following get can still check its request
        // code.
        Intent connectIntent = shadowOf(signIn).peekNextStartedActivityForResult().intent;
        assertEquals(100, shadowOf(signIn).getNextStartedActivityForResult().requestCode);
        // Robolectric does not launch started activities, so the test starts ConnectActivity_
        // itself with the captured intent.
        ConnectActivity_ connect = start(ConnectActivity_.class, connectIntent);

        WebView web = (WebView) connect.findViewById(R.id.webview);
        assertEquals("https://a.wykop.pl/user/connect/appkey,YOUR_APP_KEY", shadowOf(web).getLastLoadedUrl());
        // The connect page itself loads normally (false), while the success redirect is taken over
        // (true): its login and token segments land in the prefs as login and accountKey.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://a.wykop.pl/user/connect/appkey,YOUR_APP_KEY"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://a.wykop.pl/user/ConnectSuccess/appkey/YOUR_APP_KEY/login/tester/token/ak-tester-0001"));
        assertTrue(connect.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertEquals("tester", prefs().getString("login", ""));
        assertEquals("ak-tester-0001", prefs().getString("accountKey", ""));

        // Delivers the connect screen's RESULT_OK to the sign-in screen as the system would, which
        // sets off user/login.
        shadowOf(signIn).receiveResult(connectIntent, Activity.RESULT_OK, null);
        assertTrue(idleUntil(signIn::isFinishing));
        String userKey = user("tester").get("userkey").getAsString();
        // user/login issued a new key in the API's state, and the prefs now hold that same key.
        assertNotEquals("uk-tester-0001", userKey);
        assertEquals(userKey, prefs().getString("userKey", ""));
        // lastLogin is written here; it is what the 8-hour check reads on a later start.
        assertFalse(prefs().getString("lastLogin", "").isEmpty());
        follow(signIn, MainFragmentActivity_.class);
    }

    /** A session older than 8 hours is renewed with user/login; a fresh one goes straight on. */
    @Test
    public void expiredSessionLogsInAgainFreshOneDoesNot() {
        loginAs("tester");
        // A lastLogin of now makes sign-in finish at once without calling user/login, so the
        // seeded key stays the same.
        SignInActivity_ fresh = signIn();
        assertTrue(fresh.isFinishing());
        assertEquals("uk-tester-0001", user("tester").get("userkey").getAsString());
        // Takes away the hub intent this screen started, so the later follow check sees only the
        // one from the expired screen.
        shadowOf(fresh).getNextStartedActivity();

        prefs().edit().putString("lastLogin", hoursAgo(9)).commit();
        SignInActivity_ expired = signIn();
        // login_layout is visible while the renewal runs; after an error it is set to GONE again
        // (see the error test).
        assertEquals(View.VISIBLE, expired.findViewById(R.id.login_layout).getVisibility());
        assertTrue(idleUntil(expired::isFinishing));
        assertNotEquals("uk-tester-0001", prefs().getString("userKey", ""));
        assertEquals(user("tester").get("userkey").getAsString(), prefs().getString("userKey", ""));
        follow(expired, MainFragmentActivity_.class);
    }

    /** Error path: the API's message is shown in a dialog and the sign-in screen stays. */
    @Test
    public void loginErrorShowsItsMessage() {
        // With these prefs the screen calls user/login, and the API rejects the account key,
        // answering with the message the dialog shows.
        prefs().edit().putString("login", "tester").putString("accountKey", "zly-klucz")
                .putString("userKey", "stary").putString("lastLogin", "").commit();
        SignInActivity_ signIn = signIn();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Niepoprawny klucz połączenia", message.getText().toString());
        assertEquals(View.GONE, signIn.findViewById(R.id.login_layout).getVisibility());
        assertFalse(signIn.isFinishing());
        // On error nothing is started, so the user stays on the gate.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    /** An error handed to the sign-in screen (mErrorString) is shown in a dialog. */
    @Test
    public void errorExtraIsShown() {
        // The dialog exists straight after start, because setup runs the screen through its
        // visible state; no looper wait is needed.
        start(SignInActivity_.class, SignInActivity_.intent(RuntimeEnvironment.getApplication()).mErrorString("Sesja wygasła").get());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Sesja wygasła", message.getText().toString());
    }

    /** "continue" clears any session and is remembered, so the next start skips the gate. */
    @Test
    public void guestChoiceIsRemembered() {
        prefs().edit().putString("login", "tester").putString("accountKey", "ak-tester-0001").commit();
        SignInActivity_ signIn = signIn();
        assertFalse(signIn.isFinishing());
        // "continue" clears the stored login even when keys are present, and sets guestUser.
        signIn.findViewById(R.id.continue_action).performClick();
        assertTrue(signIn.isFinishing());
        assertEquals("", prefs().getString("login", ""));
        assertTrue(prefs().getBoolean("guestUser", false));
        follow(signIn, MainFragmentActivity_.class);

        // A second start with guestUser set finishes at once and forwards to the hub.
        SignInActivity_ again = signIn();
        assertTrue(again.isFinishing());
        follow(again, MainFragmentActivity_.class);
    }

    /** Every fifth tap on the logo shows the toast. */
    @Test
    public void fifthLogoTapShowsTheToast() {
        SignInActivity_ signIn = signIn();
        View logo = signIn.findViewById(R.id.wykop_logo);
        // After four taps no toast has been shown yet; only the fifth tap shows one.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        logo.performClick();
        assertEquals("Nic tu nie ma", ShadowToast.getTextOfLatestToast());
    }
}
