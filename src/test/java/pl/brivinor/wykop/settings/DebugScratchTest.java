package pl.brivinor.wykop.settings;

import android.widget.ImageView;
import com.koushikdutta.ion.Ion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import pl.brivinor.wykop.activities.PhotoViewActivity_;

public class DebugScratchTest extends SettingsScreen {
    @Test
    public void debug() throws Exception {
        final Object[] res = new Object[2];
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        Ion.with(RuntimeEnvironment.getApplication()).load("https://img.stand-in.test/entry/201.png").intoImageView(iv)
            .setCallback((e, r) -> { res[0] = "done"; res[1] = e; });
        iv.measure(100, 100); iv.layout(0, 0, 100, 100);
        for (int i = 0; i < 50 && res[0] == null; i++) { iv.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888))); idleUntil(() -> res[0] != null); }
        System.out.println("DEBUG1 " + res[0] + " " + res[1]);
        final Object[] res2 = new Object[2];
        Ion.with(RuntimeEnvironment.getApplication()).load("https://img.stand-in.test/entry/201.png").asBitmap()
            .setCallback((e, r) -> { res2[0] = "done " + r; res2[1] = e; });
        idleUntil(() -> res2[0] != null);
        System.out.println("DEBUG2 " + res2[0] + " " + res2[1]);
    }
}
