/*
 * Completes the asynchronous request that sends a link comment. The progress dialog is closed
 * first. A transport exception shows a connection error and is logged. A response with code 200 is
 * recorded as an analytics event, and its body goes to the owning activity.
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

class LinkCommentCallback implements FutureCallback<Response<String>>
{

    final SendContentController controller;
    final ProgressDialog        dialog;

    LinkCommentCallback(SendContentController controller, ProgressDialog dialog)
    {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result)
    {
        // Dismissed before branching so the dialog closes on success, on any status code and on
        // failure.
        dialog.dismiss();
        if (e == null)
        {
            final int responseCode = result.getHeaders().code();
            if (responseCode == 200)
            {
                // Only code 200 gets past this point; the cast below needs controller.activity to
                // be an AddContentActivity.
                Answers.getInstance().logCustom(new CustomEvent("Link Comment Sent").putCustomAttribute("photo", "yes").putCustomAttribute("attachment", "no"));
                ((AddContentActivity)controller.activity).handleLinkCommentApiResponse(result.getResult());
            }
        }
        else
        {
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
