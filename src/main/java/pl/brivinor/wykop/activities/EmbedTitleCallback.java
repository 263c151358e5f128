/*
 * Completion handler for an HTTP request whose JSON reply carries a "title" field; on a 200 reply
 * it writes that title into a text view and onto the embed model, and transport errors are only
 * logged.
 */
package pl.brivinor.wykop.activities;

import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.tools.Log;

class EmbedTitleCallback implements FutureCallback<Response<String>> {
    final WykopBaseActivity baseActivity;
    final TextView titleView;
    final Embed embed;

    EmbedTitleCallback(WykopBaseActivity baseActivity, TextView titleView, Embed embed) {
        this.baseActivity = baseActivity;
        this.titleView = titleView;
        this.embed = embed;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if (e == null) {
            // Any other status code is dropped silently, leaving the view and the embed unchanged.
            if (response.getHeaders().code() == 200) {
                String title;
                try {
                    title = "" + new JSONObject(response.getResult()).getString("title");
                    titleView.setText(title);
                    embed.setTitle(title);
                } catch (JSONException jsonException) {
                    // A reply that is not valid JSON or has no title key only prints a stack
                    // trace; the view keeps its previous text.
                    jsonException.printStackTrace();
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
