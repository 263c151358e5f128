/*
 * Handles the end of an Ion request that sends a private message with an attachment. On a 200
 * reply it logs an analytics event and gives the body to the PMMessageActivity held by the
 * controller. On an exception it shows a connection error and logs it. No progress dialog is held,
 * so nothing is dismissed here.
 */
package pl.brivinor.wykop.controllers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.PMMessageActivity;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;

class PmWithAttachmentSentCallback implements FutureCallback<Response<String>> {
    final SendContentController controller;

    PmWithAttachmentSentCallback(final SendContentController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if(e == null) {
            if(response.getHeaders().code() == 200) {
                Answers.getInstance().logCustom((new CustomEvent("PM Sent")).putCustomAttribute("photo", "no").putCustomAttribute("attachment", "yes"));
                ((PMMessageActivity)this.controller.activity).handleMessageApiResponse(response.getResult());
            }
        } else {
            ErrorUtil.showErrorDialog(this.controller.activity, this.controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", e + "");
        }

    }
}
