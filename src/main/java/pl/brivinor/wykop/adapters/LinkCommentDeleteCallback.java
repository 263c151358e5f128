/*
 * Completion handler for a comment-delete request: it closes the progress dialog, then either
 * shows the error carried in the response body or, on a LinkActivity, reloads that screen.
 * Transport failures are only logged.
 */
package pl.brivinor.wykop.adapters;

import android.app.ProgressDialog;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.LinkActivity;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkCommentDeleteCallback implements FutureCallback<Response<String>> {
    final LinkCommentAdapter adapter;
    final ProgressDialog     dialog;

    LinkCommentDeleteCallback(LinkCommentAdapter adapter, ProgressDialog pDialog) {
        this.adapter = adapter;
        dialog = pDialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Dismissed first so the progress dialog closes on every outcome, failures included.
        dialog.dismiss();

        if (e == null) {
            // Any status other than 200 is ignored with no message.
            if (result.getHeaders().code() == 200) {
                // A 200 reply can still carry an error object in its JSON; the body is parsed once
                // to test for it and again to read the message.
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(adapter.activity, "" + JsonHelper.getErrorJson(result.getResult()).getMessage());
                }
                else if (adapter.activity instanceof LinkActivity) {
                    ((LinkActivity) adapter.activity).refreshActivity();
                }
            }
        }
        else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
