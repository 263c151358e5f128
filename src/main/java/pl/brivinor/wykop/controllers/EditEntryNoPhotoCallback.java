/*
 * Finishes an entry edit that carries no photo. The progress dialog closes. An error-free 200
 * reply is logged as an edited entry and its body passed to the activity's entry-edit handler, and
 * an exception shows a connection error dialog.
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

class EditEntryNoPhotoCallback implements FutureCallback<Response<String>> {


    final SendContentController controller;
    final ProgressDialog dialog;

    EditEntryNoPhotoCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Runs first so that neither branch below leaves the dialog showing.
        dialog.dismiss();
        if(e==null) {
            // A status other than 200 is dropped without any message, since the error dialog below
            // is raised only for exceptions.
            if (result.getHeaders().code() == 200) {
                Answers.getInstance().logCustom(new CustomEvent("Entry Edited")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((AddContentActivity) controller.activity).handleEntryEditApiResponse(result.getResult());
            }
        }
        else {
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
