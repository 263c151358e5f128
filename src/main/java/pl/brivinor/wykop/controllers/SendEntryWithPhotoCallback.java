/*
 * Finishes the request that posts an entry with a photo. The progress dialog closes. An error-free
 * 200 reply is logged with photo set to yes and its body passed to the activity's entry handler,
 * and an exception shows a connection error dialog.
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

class SendEntryWithPhotoCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    SendEntryWithPhotoCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Called before the branches so that every outcome closes the dialog.
        dialog.dismiss();
        if(e==null) {
            // A non-200 status is ignored without a message, since only exceptions lead to the
            // error dialog.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Sent")
                        .putCustomAttribute("photo", "yes")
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
