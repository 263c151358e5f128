/*
 * Handles the reply to a link request for LinkNewActivity. It hides the progress bar, then on an
 * HTTP 200 reply without an error payload it parses the link, starts loading its comments and adds
 * the link to the adapter. An error payload and a connection failure both open an error dialog.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkLoadCallback implements FutureCallback<Response<String>> {

    final LinkNewActivity activity;

    LinkLoadCallback(final LinkNewActivity activity) {
        this.activity = activity;
    }

    public void onCompleted(Exception e, Response<String> result) {
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {
            // A reply with any other status code only hides the progress bar and shows nothing.
            if (result.getHeaders().code() == 200) {
                Log.getInstance().e("links", result.getResult().toString());
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(activity, "" +
                            JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    Log.getInstance().e("result", "" + result.toString());
                    activity.link = JsonHelper.getLink(result.getResult());
                    activity.loadComments();
                    activity.adapter.addItem(activity.link);
                }
            }
        } else {
            ErrorUtil.showErrorDialog(activity, activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
