package pl.brivinor.wykop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;

import pl.brivinor.wykop.stub.ApiStandIn;
import pl.brivinor.wykop.testing.IonRedirect;

/**
 * The app's start on this machine (run by ./start, not by the test run): starts the API stand-in
 * with the seed (-Dseed or $WYKOP_SEED, default stubs/server/seed.json), sends Ion's requests to
 * it, launches the activity of the manifest's MAIN/LAUNCHER intent and follows the screens it opens
 * until the first one has loaded, then prints the texts that screen shows, in order (also to
 * $WYKOP_START_OUT when set). Without a session the start takes the guest path by tapping the
 * sign-in screen's "continue" button; with $WYKOP_LOGIN (a login of the seed) it signs in with that
 * user's account key, through user/login, as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiStandIn api = ApiStandIn.start(Paths.get(setting("seed", "WYKOP_SEED", "stubs/server/seed.json")));
        IonRedirect.all(app, api.port());
        try {
            String login = setting("login", "WYKOP_LOGIN", "");
            // An empty login leaves the preferences untouched, so the start takes the guest path.
            if (!login.isEmpty()) {
                storeAccount(app, api, login);
            }
            Activity screen = launch(launcherIntent(app));
            while (true) {
                // Copied into a final local so the lambda below can capture the current screen.
                Activity current = screen;
                waitFor(() -> current.isFinishing() || shadowOf(current).peekNextStartedActivity() != null
                        || loaded(current) || errorShown());
                // Unlike peek in the wait above, get consumes the started intent, so each one is
                // launched once.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    screen = launch(next);
                } else if (!current.isFinishing() && isSignIn(current) && !errorShown()) {
                    current.findViewById(R.id.continue_action).performClick();
                } else {
                    // The screen finished, loaded or showed an error, or the wait timed out;
                    // either way the current screen is printed.
                    break;
                }
            }
            print(screen);
        } finally {
            // Runs even when a launch throws, so the redirect and server never outlive the run.
            IonRedirect.removeSocketMiddleware(app);
            api.stop();
        }
    }

    /**
     * The system property wins over the environment variable, and empty values count as unset; for
     * example, an empty -Dseed falls through to $WYKOP_SEED, then to the fallback.
     */
    private static String setting(String property, String env, String fallback) {
        String v = System.getProperty(property);
        if (v == null || v.isEmpty()) {
            v = System.getenv(env);
        }
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** The seeded user's login and account key, as a finished web connect leaves them. */
    private static void storeAccount(Application app, ApiStandIn api, String login) {
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                PreferenceManager.getDefaultSharedPreferences(app).edit()
                        .putString("login", login)
                        .putString("accountKey", u.getAsJsonObject().get("accountkey").getAsString())
                        .putString("userKey", "-")
                        .commit();
                return;
            }
        }
        // A login that matches no seeded user stops the start before any screen opens.
        throw new IllegalArgumentException("no user " + login + " in the seed");
    }

    private static Intent launcherIntent(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        // When several activities match, the first is used.
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, and get returns it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean isSignIn(Activity a) {
        // The continue button is present while the login form is hidden, which is the sign-in
        // screen waiting for a choice.
        return a.findViewById(R.id.continue_action) != null && a.findViewById(R.id.login_layout).getVisibility() != View.VISIBLE;
    }

    private static boolean errorShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** A sign-in screen waiting for a choice, or a hub whose list (or its error) is on screen. */
    private static boolean loaded(Activity a) {
        if (isSignIn(a)) {
            return true;
        }
        if (!(a instanceof FragmentActivity)) {
            return false;
        }
        // The hub's page is the fragment in content_frame; before it is attached or has a view,
        // nothing counts as loaded.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (f == null || f.getView() == null) {
            return false;
        }
        View error = f.getView().findViewById(R.id.error_layout);
        if (error != null && error.getVisibility() == View.VISIBLE) {
            return true;
        }
        View list = f.getView().findViewById(R.id.main_list);
        // The adapter must hold more than its footers, and more than one row must be laid out; for
        // example, one item and one footer gives 2 > 1.
        return list instanceof ListView && ((ListView) list).getAdapter() != null
                && ((ListView) list).getAdapter().getCount() > ((ListView) list).getFooterViewsCount()
                && ((ListView) list).getChildCount() > 1;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 20 seconds and returns quietly on timeout; the caller then treats the
        // screen as finished.
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (System.nanoTime() < deadline) {
            // Idling the main looper runs posted UI work, and the real sleep gives background
            // request threads time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static void print(Activity screen) throws IOException {
        List<String> texts = new ArrayList<>();
        if (errorShown()) {
            // An open dialog's message is printed before the screen's texts.
            texts.add(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        }
        collect(screen.getWindow().getDecorView(), texts);
        String out = String.join("\n", texts) + "\n";
        System.out.print(out);
        String file = System.getenv("WYKOP_START_OUT");
        if (file != null && !file.isEmpty()) {
            Files.write(Path.of(file), out.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view's whole subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        // Only non-blank, trimmed texts are kept, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            texts.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
