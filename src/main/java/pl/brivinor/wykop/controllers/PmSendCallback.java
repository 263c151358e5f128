/*
 * Handles the reply to a message sent from PMMessageActivity. An error-free 200 reply is recorded
 * as an analytics event and its body passed to that activity, and an exception shows a connection
 * error dialog.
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

class PmSendCallback implements FutureCallback<Response<String>> {

    final SendContentController controller;

    PmSendCallback(SendContentController controller){
        this.controller = controller;
    }
    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // This callback holds no progress dialog, so nothing is dismissed before the branches.
        if(e==null){

            // Non-200 replies are dropped without any message to the user.
            if(result.getHeaders().code()==200){
                Answers.getInstance().logCustom(new CustomEvent("PM Sent")
                        .putCustomAttribute("photo", "no")
                        .putCustomAttribute("attachment", "no"));
                ((PMMessageActivity)controller.activity).handleMessageApiResponse(result.getResult());
            }

        }
        else{
            ErrorUtil.showErrorDialog(controller.activity, controller.activity.getString(R.string.error_connection));
            Log.getInstance().e("e", "" + e);
        }
    }
}
