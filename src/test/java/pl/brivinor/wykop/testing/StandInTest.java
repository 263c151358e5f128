package pl.brivinor.wykop.testing;

import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.brivinor.wykop.stub.ApiStandIn;

/**
 * Base of the tests that reach the API: starts the stand-in on the shipped seed before each test and
 * sends every Ion request to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected ApiStandIn api;

    @Before
    public void startStandIn() {
        api = ApiStandIn.start(Paths.get("stubs/server/seed.json"));
        IonRedirect.all(RuntimeEnvironment.getApplication(), api.port());
    }

    @After
    public void stopStandIn() {
        IonRedirect.removeSocketMiddleware(RuntimeEnvironment.getApplication());
        api.stop();
    }

    /** Stores the seeded session of the user in the prefs, as a sign-in leaves it. */
    protected void loginAs(String login) {
        JsonObject user = null;
        for (JsonElement u : api.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("login").getAsString().equals(login)) {
                user = u.getAsJsonObject();
            }
        }
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login", login)
                .putString("accountKey", user.get("accountkey").getAsString())
                .putString("userKey", user.get("userkey").getAsString())
                .putString("lastLogin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .commit();
    }

    protected static boolean idleUntil(BooleanSupplier condition) {
        try {
            return Loopers.idleMainUntil(condition, 10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
