/*
 * Completion handler for the sign-in request. A 200 reply without an error object is parsed into a
 * profile, whose user key and the current date are saved to preferences before the main activity
 * starts. Every failure path, whether a transport exception, a non-200 status or an error object
 * in the body, hides the login layout and shows an error dialog.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;

class SignInLoginCallback implements FutureCallback<Response<String>> {
    final SignInActivity signInActivity;

    SignInLoginCallback(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                if(JsonHelper.getErrorJson(response.getResult()) != null) {
                    signInActivity.loginLayout.setVisibility(View.GONE);
                    ErrorUtil.showErrorDialog(signInActivity, JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else {
                    Profile profile = Profile.getProfile(response.getResult());
                    signInActivity.mPrefs.userKey().put(profile.getUserkey());
                    signInActivity.mPrefs.lastLogin().put(DateUtil.getNowDate());

                    signInActivity.startMainActivity();
                }

            } else {
                // Non-200 status and transport errors get the same generic connection message,
                // unlike server-reported errors whose own message is shown.
                signInActivity.loginLayout.setVisibility(View.GONE);
                ErrorUtil.showErrorDialog(signInActivity, signInActivity.getString(R.string.error_connection));
            }
        } else {
            signInActivity.loginLayout.setVisibility(View.GONE);
            ErrorUtil.showErrorDialog(signInActivity, signInActivity.getString(R.string.error_connection));
        }
    }
}
