package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pl.brivinor.wykop.testing.StandInTest;

/**
 * Steps of the profile and search tests: a text of the screen, and waiting with the looper's clock
 * moving.
 */
abstract class ProfilesScreen extends StandInTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitFor(BooleanSupplier condition) {
        assertTrue(until(condition));
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), letting its clock move on too,
     * so that the frames which lay out a changed list come as they do on a device.
     */
    static boolean until(BooleanSupplier condition) {
        // Counted in rounds, not by the clock: the test's clock is the looper's, which this moves.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round == 1000) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
