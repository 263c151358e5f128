/*
 * Checks how the compose screen refuses a send or a leave. Each test logs in or stays a guest,
 * then starts AddContentActivity_ with a compose or share intent and acts on it. It then reads the
 * latest dialog and checks whether the activity is finishing. The tests that send also compare the
 * size of the server state's "entries" array before and after, to show that a refused send stored
 * nothing.
 */
package pl.brivinor.wykop.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/** The rules the compose jobs rest on: API errors, file types, guests, leaving with unsent text. */
public class ComposeRulesTest extends ComposeTestBase {

    @Test
    public void emptyBodyShowsTheApiErrorAndKeepsTheScreen() {
        loginAs("tester");
        // This count is compared at the end: equal sizes mean the refused request created no
        // entry.
        int entries = api.state().getAsJsonArray("entries").size();
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        send(a);
        // The API's answer comes back asynchronously, so the looper runs until an AlertDialog is
        // the latest dialog before its message is read.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals("Treść nie może być pusta", message(dialog()));
        assertFalse(a.isFinishing());
        assertEquals(entries, api.state().getAsJsonArray("entries").size());
    }

    @Test
    public void fileOfAnotherTypeIsRefusedBeforeSending() throws Exception {
        loginAs("tester");
        int entries = api.state().getAsJsonArray("entries").size();
        // An empty temp file whose .bmp suffix and "image/bmp" type are what the screen must
        // reject before any request goes out.
        File bmp = File.createTempFile("shared", ".bmp");
        Intent share = new Intent(Intent.ACTION_SEND).setClass(RuntimeEnvironment.getApplication(), AddContentActivity_.class)
                .setType("image/bmp").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(bmp));
        AddContentActivity_ a = start(AddContentActivity_.class, share);
        body(a).setText("Wpis z bitmapą");
        send(a);
        assertEquals("Nieprawidłowy rodzaj pliku", message(dialog()));
        // Every other dialog shown so far must be closed, so the file-type message is the only
        // dialog still on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(d == dialog() || !d.isShowing());
        }
        assertFalse(a.isFinishing());
        assertEquals(entries, api.state().getAsJsonArray("entries").size());
    }

    @Test
    public void guestIsToldToSignInAndTheScreenCloses() {
        // There is no loginAs call, so the screen opens as a guest and shows the sign-in message
        // at once, with nothing sent.
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        AlertDialog d = dialog();
        assertEquals("Musisz być zalogowany aby wykonać tę akcję", message(d));
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingWithTextAsksFirst() {
        loginAs("tester");
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        body(a).setText("szkic");
        // With text in the body, back only asks. The negative button keeps the screen, and a
        // second back followed by the positive button finishes it.
        a.onBackPressed();
        assertEquals("Porzucić wpis?", message(dialog()));
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // Nothing typed: leaves at once.
        AddContentActivity_ empty = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
