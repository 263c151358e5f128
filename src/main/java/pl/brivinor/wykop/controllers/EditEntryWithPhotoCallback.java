/*
 * Finishes an entry edit that includes a photo. The progress dialog closes. An error-free 200
 * reply is logged with photo set to yes and its body passed to the activity's entry-edit handler,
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

class EditEntryWithPhotoCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;
    final ProgressDialog dialog;

    EditEntryWithPhotoCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Called before the branches so that every outcome closes the dialog.
        dialog.dismiss();
        if(e==null) {
            // Any other status is ignored: no analytics event, no handler call and no error
            // dialog.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Edited")
                        .putCustomAttribute("photo", "yes")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleEntryEditApiResponse(result.getResult());
            }
        }
        else{
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
