/*
 * Completes a comment post that has neither photo nor attachment. The progress dialog is closed,
 * and an error-free 200 reply is recorded as an analytics event before its body goes to the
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

class CommentSendCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    CommentSendCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        dialog.dismiss();
        if(e==null) {
            // Only a 200 reply goes on. The cast below needs controller.activity to be an
            // AddContentActivity, otherwise a ClassCastException is thrown.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Comment Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleCommentApiResponse(result.getResult());
            }
        }
        else{
            Log.getInstance().e("e", "" + e);
        }
    }
}
