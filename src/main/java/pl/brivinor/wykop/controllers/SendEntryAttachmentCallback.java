/*
 * Finishes the request that posts an entry with an attachment. The progress dialog closes. An
 * error-free 200 reply is logged with attachment set to yes and its body passed to the activity's
 * entry handler, and an exception shows a connection error dialog.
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

class SendEntryAttachmentCallback implements FutureCallback<Response<String>> {


    final SendContentController controller;
    final ProgressDialog dialog;

    SendEntryAttachmentCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Dismissed first, so no branch below can leave the dialog open.
        dialog.dismiss();
        if(e==null) {
            // Any other status is silently ignored, since the error dialog is raised only for
            // exceptions.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "yes"));
                ((AddContentActivity) controller.activity).handleEntryApiResponse(result.getResult());
            }
        }
        else {
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
