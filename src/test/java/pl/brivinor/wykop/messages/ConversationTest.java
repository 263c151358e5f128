/*
 * Exercises the private-message screen for one correspondent. Each test starts PMMessageActivity_
 * through open(), waits for the list to load, then acts on it. Outcomes are checked on screen,
 * through rows and dialogs, and in the server state through conversation(), which returns tester's
 * stored messages with a user or null. anna's conversation holds three messages beforehand, so a
 * message sent to her lands at index 3 and in row 3.
 */
package pl.brivinor.wykop.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.PMMessageActivity_;

/**
 * Reading a conversation and sending a message, in PMMessageActivity as the conversation
 * list and the pm notification start it.
 */
public class ConversationTest extends MessagesScreen {

    /**
     * Logs in before starting, so the activity's first load and every later send are made as
     * tester. The correspondent goes in through the generated intent builder's mCorrespondent
     * extra.
     */
    private PMMessageActivity_ open(String correspondent) {
        loginAs("tester");
        Intent intent = PMMessageActivity_.intent(RuntimeEnvironment.getApplication()).mCorrespondent(correspondent).get();
        return start(PMMessageActivity_.class, intent);
    }

    private static ListView messages(Activity activity) {
        return (ListView) activity.findViewById(R.id.microblog_entry_list);
    }

    /**
     * Sets the field, then clicks the action button. With text present the click sends; with an
     * empty field and no attachment it opens the photo chooser instead.
     */
    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.pm_message_comment)).setText(text);
        activity.findViewById(R.id.pm_message_comment_action).performClick();
    }

    @Test
    public void conversationShowsReceivedAndSentRows() {
        PMMessageActivity_ activity = open("anna");
        ListView list = messages(activity);
        // Three rows are anna's seeded conversation; waiting on the count keeps the asserts from
        // running before the load finishes.
        assertTrue(idleUntil(() -> rows(list) == 3));

        assertEquals("anna", activity.getSupportActionBar().getTitle());
        // received rows and the sent row use their own layouts (view types 1 and 0)
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(0, list.getAdapter().getItemViewType(1));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        // By the view types, rows 0 and 2 are anna's and row 1 is tester's. startsWith is used
        // because a row's collected texts carry more than the message body.
        assertTrue(texts(row(list, 0)).startsWith("Cześć! Widziałeś mój wpis?"));
        assertTrue(texts(row(list, 1)).startsWith("Tak, fajny :)"));
        assertEquals(View.GONE, activity.findViewById(R.id.main_progressbar).getVisibility());

        // long press on a message offers Copy, which puts its text on the clipboard
        row(list, 1).findViewById(R.id.list_item_pm_message_content).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kopiuj", menu.getListView().getAdapter().getItem(0).toString());
        // Clicking position 0 picks Copy. The clip's text is trimmed so surrounding whitespace
        // from the rendered message does not fail the compare.
        menu.getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tak, fajny :)", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }

    @Test
    public void unknownCorrespondentShowsTheApiError() {
        // nikt has no conversation with tester, so the API answers with an error instead of
        // messages.
        PMMessageActivity_ activity = open("nikt");
        TextView error = (TextView) activity.findViewById(R.id.error_text);
        // The error layout turns visible. The text is only checked to be non-empty, so the assert
        // does not depend on the API's wording.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
        assertTrue(error.getText().length() > 0);
        assertEquals(0, rows(messages(activity)));
    }

    @Test
    public void sendingTextAddsTheMessageAndReloads() {
        PMMessageActivity_ activity = open("anna");
        ListView list = messages(activity);
        assertTrue(idleUntil(() -> rows(list) == 3));

        send(activity, "Nowa wiadomość");

        assertTrue(idleUntil(() -> rows(list) == 4));
        // Index 3 is the new message after the three seeded ones, and its author is the logged-in
        // tester.
        List<JsonObject> stored = conversation("anna");
        assertEquals("Nowa wiadomość", stored.get(3).get("body").getAsString());
        assertEquals("tester", stored.get(3).get("author").getAsString());
        assertEquals("", ((EditText) activity.findViewById(R.id.pm_message_comment)).getText().toString());
        assertTrue(texts(row(list, 3)).startsWith("Nowa wiadomość"));
    }

    @Test
    public void apiErrorOnSendShowsDialogAndKeepsText() {
        // tester writes to tester; the API refuses messages to oneself, so this drives the error
        // path of sending.
        PMMessageActivity_ activity = open("tester");
        // Only the adapter is awaited, since no row count is asserted for this conversation.
        assertTrue(idleUntil(() -> messages(activity).getAdapter() != null));

        send(activity, "Do siebie");

        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("Nie można wysłać wiadomości do siebie"));
        assertEquals("Do siebie", ((EditText) activity.findViewById(R.id.pm_message_comment)).getText().toString());
        // Searching the whole conversations state for the body shows that the message was stored
        // in no conversation.
        assertFalse(api.state().get("conversations").toString().contains("Do siebie"));
    }

    @Test
    public void emptyMessageOpensPhotoChooserAndPictureIsSentWithText() throws Exception {
        PMMessageActivity_ activity = open("anna");
        ListView list = messages(activity);
        assertTrue(idleUntil(() -> rows(list) == 3));

        // nothing typed, no attachment: the action button offers a photo instead of sending
        activity.findViewById(R.id.pm_message_comment_action).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertEquals("Zrób zdjęcie", chooser.getListView().getAdapter().getItem(0).toString());
        assertEquals("Zdjęcie z galerii", chooser.getListView().getAdapter().getItem(1).toString());
        assertEquals(3, conversation("anna").size());

        // the gallery: a picker app answers with a picture file
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ComponentName picker = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        // The picker is registered with the package manager for ACTION_GET_CONTENT on images, so
        // the gallery intent has an activity to resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);
        // Position 1 is the gallery item. The screen starts it for a result, which is read back so
        // the request can be answered.
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kot.png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Answering RESULT_OK with the file's URI attaches the picture, and the attachment preview
        // layout turns visible.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pm_message_attachment_image_layout).getVisibility());

        send(activity, "Zobacz");

        assertTrue(idleUntil(() -> rows(list) == 4));
        JsonObject sent = conversation("anna").get(3);
        // The stored message carries both the body and an image embed. After sending, the preview
        // is hidden and the new row shows the embed.
        assertEquals("Zobacz", sent.get("body").getAsString());
        assertEquals("image", sent.getAsJsonObject("embed").get("type").getAsString());
        assertEquals(View.GONE, activity.findViewById(R.id.pm_message_attachment_image_layout).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.list_item_comment_embed).getVisibility());
    }
}
