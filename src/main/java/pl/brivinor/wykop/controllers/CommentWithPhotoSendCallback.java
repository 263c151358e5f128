/*
 * Completes the upload of a comment with a photo. The progress dialog is closed, and an error-free
 * 200 reply is logged with photo set to yes before its body is handed to the controller's
 * activity.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.AddContentActivity;
import pl.brivinor.wykop.tools.Log;

class CommentWithPhotoSendCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    CommentWithPhotoSendCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Dismissed before branching, so the dialog closes on success, on a non-200 reply and on
        // an exception.
        dialog.dismiss();
        if(e==null) {
            // A non-200 status ends the call with no further effect.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Comment Sent")
                        .putCustomAttribute("photo", "yes")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleCommentApiResponse(result.getResult());
            }
        }
        else{
            Log.getInstance().e("e", "" + e);
        }
    }
}
