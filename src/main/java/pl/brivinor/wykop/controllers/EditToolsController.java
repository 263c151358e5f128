/*
 * Inserts markup into a single EditText. Dialogs collect text, two values, an emoticon, a tag or a
 * receiver, and hand the input to listener objects built with this controller. The insert methods
 * applyTool, insertLink, addTagToLayout and setTags all write at the current selection. init must
 * run before any of them, since every write goes to the stored field. The tag and receiver dialogs
 * keep their AutoCompleteTextView in a shared field, and suggestions come from the Suggest
 * endpoint through Ion with a signed header.
 */
package pl.brivinor.wykop.controllers;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.enums.EditTool;
import pl.brivinor.wykop.tools.EncryptUtil;

@EBean
public class EditToolsController {

    /**
     * Filled by EditToolsController_ from WykopApplication_.getInstance(); read for the login
     * state and the user key when suggestion URLs are built.
     */
    @App
    WykopApplication app;
    /**
     * Set by EditToolsController_ only when its context is a WykopBaseActivity; every dialog,
     * resource lookup and request is built on it.
     */
    @RootContext
    WykopBaseActivity activity;

    ArrayList<String> tags = new ArrayList<>();
    /**
     * Replaced by each receiver or tag dialog, so it always refers to the field of the most
     * recently opened one.
     */
    AutoCompleteTextView autoCompleteText;

    EditText editText;

    /**
     * Must be called before any insert method, because they all write into the EditText stored
     * here; calling it again points them at another field.
     */
    public void init(EditText editText) {
        this.editText = editText;
    }

    /**
     * Shows a one-field dialog titled with the tool's label. The field itself is passed to
     * EditToolDialogListener, so its text is read when the add button is pressed, not now.
     */
    public void showTextEntryDialog(final EditTool tool) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View textEntryView = inflater.inflate(R.layout.alert_dialog_text_entry, null);

        final EditText dialogEditText = (EditText) textEntryView.findViewById(R.id.edittext);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder
                .setTitle(tool.getString())
                .setView(textEntryView)
                .setPositiveButton(activity.getString(R.string.add), new EditToolDialogListener(this, tool, dialogEditText))
                .setNegativeButton(activity.getString(R.string.cancel), new EditToolsDialogListener(this));

        final Dialog dialog = builder.create();
        // Asks for the soft keyboard to open as the dialog's window gains focus, so typing can
        // start at once; it is set on the created dialog before show().
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Same flow as the one-field dialog, but with two fields handed together to
     * EditToolTwoFieldDialogListener, and cancel going to NoOpDialogClickListener.
     */
    public void showTwoTextEntryDialog(final EditTool tool) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View textEntryView = inflater.inflate(R.layout.alert_dialog_two_text_entry, null);

        final EditText firstText = (EditText) textEntryView.findViewById(R.id.edittext);
        final EditText secondText = (EditText) textEntryView.findViewById(R.id.edittext_2);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder
                .setTitle(tool.getString())
                .setView(textEntryView)
                .setPositiveButton(activity.getString(R.string.add), new EditToolTwoFieldDialogListener(this, tool, firstText, secondText))
                .setNegativeButton(activity.getString(R.string.cancel), new NoOpDialogClickListener(this));

        final Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public void showEmoticonsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.emoticons));
        final String[] array = activity.getResources().getStringArray(R.array.emoticons);
        // Android reports only the index of the chosen row, so the listener is given the array
        // itself to look up the matching string.
        builder.setItems(array, new ToolItemChoiceListener(this, array));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Wraps or prefixes the text according to the tool: BOLD with "abc" inserts "**abc**" and
     * QUOTE inserts "> abc". Any other tool, LINK included, inserts nothing.
     */
    void applyTool(EditTool tool, String text) {
        if (tool == EditTool.ITALICS) {
            insertText("_" + text + "_", editText);
        } else if (tool == EditTool.BOLD) {
            insertText("**" + text + "**", editText);
        } else if (tool == EditTool.QUOTE) {
            insertText("> " + text, editText);
        } else if (tool == EditTool.SPOILER) {
            insertText("! " + text, editText);
        } else if (tool == EditTool.SOURCE) {
            insertText("`" + text + "`", editText);
        }
    }

    /**
     * Only the LINK tool writes anything; name "a" with link "b" inserts "[a](b)" at the
     * selection.
     */
    final void insertLink(EditTool tool, String name, String link) {
        if (tool == EditTool.LINK) {
            insertText("[" + name + "](" + link + ")", editText);
        }
    }

    public void addTagToLayout(String tag) {
        // Every space is removed and a missing '#' is added, so "my tag" becomes "#mytag" while
        // "#abc" stays as it is; an empty string stays empty, with no '#'.
        tag = tag.replace(" ", "");
        if (!tag.isEmpty() && !tag.startsWith("#")) {
            tag = "#" + tag;
        }
        insertText(tag, editText);
    }

    /**
     * getSelectionStart and getSelectionEnd give -1 when there is no selection, hence the clamp to
     * 0. A selection dragged backwards has its start above its end, hence min and max. The range
     * is replaced: with selection 2..5 those three characters give way to the text, and with a
     * bare cursor the text is simply inserted.
     */
    void insertText(String text, EditText editText) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end),
                text, 0, text.length());
    }

    /**
     * Puts the same tag on both sides of the selection, e.g. "**" around "abc" gives "**abc**".
     */
    public void setTags(String tag) {
        setTags(tag, tag);
    }

    /**
     * Puts open before and close after the selection. With no selection both go in at the cursor,
     * which then stands between them so typing lands inside.
     */
    public void setTags(String open, String close) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        // close goes in first at the later index, so from still points at the right place;
        // inserting open first would shift the end. With "abc" selected as 0..3 and tag "**", the
        // text becomes "abc**", then "**abc**".
        editText.getText().insert(to, close);
        editText.getText().insert(from, open);
        // Both ends shift by open.length(), so in that example 2..5 still selects "abc".
        editText.setSelection(from + open.length(), to + open.length());
    }

    // The request is signed with an MD5 hash of the app secret followed by the URL.
    final void loadUserSuggestions(String query) {
        // %40 is an encoded '@', so a leading '@' is dropped to avoid a second one; "@abc" and
        // "abc" give the same URL.
        String url = "https://a.wykop.pl/Suggest/%40" + (query.startsWith("@") ? query.substring(1) : query) + "/appkey,YOUR_APP_KEY";
        // The user key is appended only when logged in, and before signing, so the hash covers the
        // URL that is actually sent.
        if (app.isLogged()) {
            url += ",userkey," + app.getUserKey();
        }

        // Ion runs the request asynchronously; ProfileSuggestionCallback receives the body as a
        // string together with the response.
        Ion.with(activity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileSuggestionCallback(this));
    }

    final void loadTagSuggestions(String query) {
        // %23 is an encoded '#', so a leading '#' is stripped the same way; the user key and
        // signing follow the user-suggestion method exactly.
        String url = "https://a.wykop.pl/Suggest/%23" + (query.startsWith("#") ? query.substring(1) : query) + "/appkey,YOUR_APP_KEY";
        if (app.isLogged()) {
            url += ",userkey," + app.getUserKey();
        }

        Ion.with(activity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new TagSuggestionCallback(this));
    }

    /**
     * Each call inflates a new field and stores it in autoCompleteText, replacing any earlier one;
     * typing goes to ReceiverTextWatcher and the add button to MentionInsertListener.
     */
    public void showAddReceiverDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View textEntryView = inflater.inflate(R.layout.alert_dialog_auto_text, null);

        autoCompleteText = (AutoCompleteTextView) textEntryView.findViewById(R.id.edittext);
        autoCompleteText.addTextChangedListener(new ReceiverTextWatcher(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // A null cancel listener still closes the dialog, since an AlertDialog dismisses itself
        // when any of its buttons is pressed.
        builder
                .setTitle("Dodaj odbiorcę")
                .setView(textEntryView)
                .setPositiveButton(activity.getString(R.string.add), new MentionInsertListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), null);

        final Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Works like the receiver dialog, but picking an entry from the dropdown is also reported to
     * TagSuggestionClickListener, and the add button goes to TagDialogConfirmListener.
     */
    public void showAddTagDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View textEntryView = inflater.inflate(R.layout.alert_dialog_auto_text, null);

        autoCompleteText = (AutoCompleteTextView) textEntryView.findViewById(R.id.edittext);
        autoCompleteText.addTextChangedListener(new TagTextWatcher(this));
        autoCompleteText.setOnItemClickListener(new TagSuggestionClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder
                .setTitle("Dodaj tag")
                .setView(textEntryView)
                .setPositiveButton(activity.getString(R.string.add), new TagDialogConfirmListener(this))
                .setNegativeButton(activity.getString(R.string.cancel), null);

        final Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }
}
