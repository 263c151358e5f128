/*
 * Handles the block or unblock request on a profile. A 200 response whose body carries an error
 * shows that error in a dialog.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class ProfileBlockResponseCallback implements FutureCallback<Response<String>> {
    private final ProfileActivity activity;

    ProfileBlockResponseCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            // Non-200 responses are ignored silently.
            if (result.getHeaders().code() == 200) {

                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // Success only refreshes the UI through updateUi; the profile's blocked flag
                    // is not changed here.
                    activity.updateUi();
                }
            }
        } else {
            // Request exceptions are logged and shown to the user.
            Log.getInstance().e("e", "" + e);
            ErrorUtil.showErrorDialog(activity, e.toString());
        }
    }
}
