/*
 * Handles the end of the request that posts a comment with an attachment. It closes the progress
 * dialog. On an error-free 200 reply it records an analytics event and hands the body to the
 * controller's activity.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.AddContentActivity;
import pl.brivinor.wykop.tools.Log;

class CommentAttachmentSendCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    CommentAttachmentSendCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Dismissed before any branch, so the dialog closes on success, on a non-200 status and on
        // an exception alike.
        dialog.dismiss();
        if(e==null) {
            // A reply with any other status code ends here with no further action.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Comment Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "yes"));
                Log.getInstance().e("r", "" + result.getResult());
                ((AddContentActivity) controller.activity).handleCommentApiResponse(result.getResult());
            }
        }
        else{
            Log.getInstance().e("e", "" + e);
        }
    }
}
