/*
 * Handles the end of an Ion request that posts a link comment. It dismisses the progress dialog,
 * and a 200 reply is logged as an analytics event and handed as a string to the AddContentActivity
 * owned by the controller. An exception shows a connection error dialog and is logged.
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

class LinkCommentSentCallback implements FutureCallback<Response<String>> {
    final SendContentController controller;
    final ProgressDialog progressDialog;

    LinkCommentSentCallback(final SendContentController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // Runs before the checks so the dialog does not stay open, even on error.
        this.progressDialog.dismiss();
        if(e == null) {
            // The cast below throws ClassCastException unless the controller's activity is an
            // AddContentActivity; replies other than 200 skip it.
            if(response.getHeaders().code() == 200) {
                Answers.getInstance().logCustom((new CustomEvent("Link Comment Sent")).putCustomAttribute("photo", "no").putCustomAttribute("attachment", "yes"));
                ((AddContentActivity)this.controller.activity).handleLinkCommentApiResponse(response.getResult());
            }
        } else {
            ErrorUtil.showErrorDialog(this.controller.activity, this.controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", e + "");
        }

    }
}
