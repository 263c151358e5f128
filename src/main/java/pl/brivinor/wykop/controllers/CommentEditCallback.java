/*
 * Finishes a comment edit request by closing the progress dialog. An error-free 200 reply is
 * recorded as an analytics event and its body passed to the controller's activity, and an
 * exception brings up a connection error dialog.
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

class CommentEditCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    CommentEditCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Runs first so that neither branch below can leave the dialog on screen.
        dialog.dismiss();
        if(e==null) {
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Comment Edited")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleCommentApiResponse(result.getResult());
            }
        }
        else{
            // Only exceptions reach this dialog; a reply with a non-200 status shows the user
            // nothing.
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
