/*
 * Completes the request that posts a comment on a link. The progress dialog closes. An error-free
 * 200 reply is logged as a link comment and passed to the activity's link-comment handler, and an
 * exception shows a connection error dialog.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;

class LinkCommentSendCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    LinkCommentSendCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Dismissed up front so that the dialog closes on every outcome.
        dialog.dismiss();
        if(e==null) {
            // Any other status skips the analytics event and the handler, and shows no error
            // dialog either.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Link Comment Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleLinkCommentApiResponse(result.getResult());
            }
        }
        else{
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
