/*
 * Drives the editor's toolbar. apply sets a fixed text and selection, clicks a tool, fills its
 * dialog through confirm and returns the body, so each assertion shows where the markup lands. The
 * emoticon tool is a list dialog chosen by item click. The receiver and tag tools are
 * auto-complete fields whose suggestions arrive asynchronously from the server, which suggest
 * waits for; the test also waits between dialogs, because a late answer lands on whichever dialog
 * is open.
 */
package pl.brivinor.wykop.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

/** The toolbar's dialogs put their markup at the selection; receiver and tag dialogs suggest. */
public class EditToolsTest extends ComposeTestBase {

    /** Selects "X" in "a X b", runs the tool and returns the resulting text. */
    private static String apply(AddContentActivity_ a, int action, String first, String... second) {
        EditText text = body(a);
        text.setText("a X b");
        // Indices 2 to 3 cover exactly "X" in "a X b", so the tool's output replaces it: bold with
        // "gruby" gives "a **gruby** b".
        text.setSelection(2, 3);
        a.findViewById(action).performClick();
        // confirm fills the dialog's first field, and the second too for the link tool, then
        // presses the positive button.
        confirm(first, second);
        return text.getText().toString();
    }

    @Test
    public void formattingToolsInsertTheirMarkup() {
        loginAs("tester");
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());
        // apply resets the text on every call, so results don't pile up across tools.
        assertEquals("a **gruby** b", apply(a, R.id.add_entry_bold_action, "gruby"));
        assertEquals("a _krzywy_ b", apply(a, R.id.add_entry_italics_action, "krzywy"));
        assertEquals("a > cytat b", apply(a, R.id.add_entry_quote_action, "cytat"));
        assertEquals("a ! tajne b", apply(a, R.id.add_entry_spoiler_action, "tajne"));
        assertEquals("a `kod()` b", apply(a, R.id.add_entry_code_action, "kod()"));
        assertEquals("a [opis](https://example.com) b", apply(a, R.id.add_entry_link_action, "opis", "https://example.com"));

        // Emptied so that afterwards the body equals exactly the picked emoticon.
        body(a).setText("");
        a.findViewById(R.id.add_entry_emoticons_action).performClick();
        AlertDialog d = dialog();
        String first = d.getListView().getAdapter().getItem(0).toString();
        // The dialog's first row must be the first string of R.array.emoticons.
        assertEquals(a.getResources().getStringArray(R.array.emoticons)[0], first);
        d.getListView().performItemClick(null, 0, 0);
        assertEquals(first, body(a).getText().toString());
    }

    /** Types into the open auto-complete dialog and waits for the stand-in's suggestions. */
    private static ListAdapter suggest(String typed) {
        AutoCompleteTextView field = (AutoCompleteTextView) dialog().findViewById(R.id.edittext);
        // Setting the text starts the server lookup that fills the field's adapter.
        field.setText(typed);
        // If no suggestion ever arrives, idleUntil returns false and the assertion fails, instead
        // of an empty adapter being returned.
        assertTrue(idleUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0));
        return field.getAdapter();
    }

    @Test
    public void receiverAndTagDialogsSuggestFromTheServer() {
        loginAs("tester");
        AddContentActivity_ a = start(AddContentActivity_.class, compose(ContentType.NEW_ENTRY).get());

        a.findViewById(R.id.add_entry_add_person_action).performClick();
        ListAdapter logins = suggest("an");
        // The prefix "an" must match one login only, "anna".
        assertEquals(1, logins.getCount());
        assertEquals("anna", logins.getItem(0));
        AutoCompleteTextView person = (AutoCompleteTextView) dialog().findViewById(R.id.edittext);
        person.setText("anna");
        // The answer to "anna" lands on whichever dialog is open then: let it come before the next one.
        assertTrue(idleUntil(() -> person.getAdapter() != logins));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The body was empty, so the receiver tool leaves exactly "@anna: ".
        assertEquals("@anna: ", body(a).getText().toString());

        a.findViewById(R.id.add_entry_add_tag_action).performClick();
        String tag = suggest("#andr").getItem(0).toString();
        // A suggestion row shows the tag followed by a count in parentheses, such as "#android
        // (12)"; the pattern accepts any number of digits.
        assertTrue(tag, tag.matches("#android \\(\\d+\\)"));
        // Picking a suggestion leaves the tag without its count in the field; confirming inserts it.
        AutoCompleteTextView field = (AutoCompleteTextView) dialog().findViewById(R.id.edittext);
        field.setText(tag);
        // The item listener is called directly, as a tap on row 0 would call it.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("#android", field.getText().toString());
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The tag is inserted after the "@anna: " already in the body.
        assertEquals("@anna: #android", body(a).getText().toString());
    }
}
