/*
 * Handles the end of an Ion request that sends a private message with a photo. It closes the
 * upload progress dialog, then logs an analytics event and passes a 200 reply to the controller's
 * PMMessageActivity. If the request failed, it shows a connection error and logs the exception
 * instead.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.PMMessageActivity;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;

class PmWithPhotoSentCallback implements FutureCallback<Response<String>> {
    final SendContentController controller;
    final ProgressDialog progressDialog;

    PmWithPhotoSentCallback(final SendContentController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // Closed before the branch so both success and failure leave no dialog open.
        this.progressDialog.dismiss();
        if(e == null) {
            // Other status codes end here with no dialog and no log entry.
            if(response.getHeaders().code() == 200) {
                Answers.getInstance().logCustom((new CustomEvent("PM Sent")).putCustomAttribute("photo", "yes").putCustomAttribute("attachment", "no"));
                ((PMMessageActivity)this.controller.activity).handleMessageApiResponse(response.getResult());
            }
        } else {
            ErrorUtil.showErrorDialog(this.controller.activity, this.controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", e + "");
        }

    }
}
