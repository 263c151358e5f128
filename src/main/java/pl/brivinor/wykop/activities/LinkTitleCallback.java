/*
 * Completion handler for an HTTP request whose JSON reply describes a link; on a 200 reply it
 * writes the "title" field into a text view and onto the link model, then downloads the image at
 * "thumbnail_url" into a thumbnail view through the base activity. Other status codes are ignored
 * and transport errors logged.
 */
package pl.brivinor.wykop.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.Log;

class LinkTitleCallback implements FutureCallback<Response<String>> {
    final WykopBaseActivity baseActivity;
    final TextView titleView;
    final Link link;
    final ImageView thumbnailView;

    LinkTitleCallback(WykopBaseActivity baseActivity, TextView titleView, Link link, ImageView thumbnailView) {
        this.baseActivity = baseActivity;
        this.titleView = titleView;
        this.link = link;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                String title;
                try {
                    title = "" + new JSONObject(response.getResult()).getString("title");
                    titleView.setText(title);
                    link.setTitle(title);
                    // The reply is parsed a second time here; if "thumbnail_url" is missing, the
                    // exception skips the download but the title already set stays.
                    String thumbnailUrl = "" + new JSONObject(response.getResult()).getString("thumbnail_url");
                    baseActivity.downloadImage(thumbnailUrl, thumbnailView);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
