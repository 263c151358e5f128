/*
 * Handles the end of an Ion request that edits a link comment. It closes the progress dialog, then
 * on a clean reply logs an analytics event and passes the body to the AddContentActivity held by
 * the controller. On failure it shows a connection error and logs the exception.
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

class LinkCommentEditedCallback implements FutureCallback<Response<String>> {
    final SendContentController controller;
    final ProgressDialog progressDialog;

    LinkCommentEditedCallback(final SendContentController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // Dismissed first so the dialog closes whichever branch runs below.
        this.progressDialog.dismiss();
        if(e == null) {
            // A finished request with any status other than 200 takes no further action here.
            if(response.getHeaders().code() == 200) {
                Answers.getInstance().logCustom((new CustomEvent("Link Comment Edited")).putCustomAttribute("photo", "no").putCustomAttribute("attachment", "no"));
                ((AddContentActivity)this.controller.activity).handleLinkCommentApiResponse(response.getResult());
            }
        } else {
            ErrorUtil.showErrorDialog(this.controller.activity, this.controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", e + "");
        }

    }
}
