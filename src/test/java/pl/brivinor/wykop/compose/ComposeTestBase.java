package pl.brivinor.wykop.compose;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.testing.StandInTest;

/** Starts the compose screen as its callers do and drives it like a user. */
abstract class ComposeTestBase extends StandInTest {

    static AddContentActivity_.IntentBuilder_ compose(ContentType type) {
        return AddContentActivity_.intent(app()).type(type);
    }

    static EditText body(AddContentActivity_ a) {
        return (EditText) a.findViewById(R.id.add_entry_edittext);
    }

    static void send(AddContentActivity_ a) {
        org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.menu_send_entry);
    }

    /** The dialog hands the click to its handler, so the looper runs it. */
    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Fills the dialog's first field (and the second when given) and confirms. */
    static void confirm(String first, String... second) {
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.edittext)).setText(first);
        if (second.length > 0) {
            ((EditText) d.findViewById(R.id.edittext_2)).setText(second[0]);
        }
        click(d, DialogInterface.BUTTON_POSITIVE);
    }

    /** The item of the array whose body contains text, or null. */
    static JsonObject withBody(Iterable<JsonElement> items, String text) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("body").getAsString().contains(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The entry as its screen passes it on: id, author and body from the stand-in's state. */
    Entry entry(int id) {
        JsonObject e = byId("entries", id);
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "author", "body"}) {
            o.add(key, e.get(key));
        }
        return new Gson().fromJson(o, Entry.class);
    }

    Comment linkComment(int linkId, int commentId) {
        for (JsonElement c : byId("links", linkId).getAsJsonArray("comments")) {
            if (c.getAsJsonObject().get("id").getAsInt() == commentId) {
                return new Gson().fromJson(c, Comment.class);
            }
        }
        return null;
    }
}
