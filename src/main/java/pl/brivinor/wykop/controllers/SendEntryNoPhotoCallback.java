/*
 * Finishes the request that posts an entry with no photo or attachment. The progress dialog
 * closes. An error-free 200 reply is logged and its body passed to the activity's entry handler,
 * and an exception brings up a connection error dialog.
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

class SendEntryNoPhotoCallback implements FutureCallback<Response<String>> {


final SendContentController controller;
final ProgressDialog dialog;

SendEntryNoPhotoCallback(SendContentController controller, ProgressDialog dialog){
    this.controller = controller;
    this.dialog = dialog;
}

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Runs before branching so that the dialog closes whatever the outcome.
        dialog.dismiss();
        if(e==null) {
            // A status other than 200 gets no analytics event, no handler call and no error
            // dialog.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleEntryApiResponse(result.getResult());
            }
        }
        else{
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
