/*
 * Loads the profile response into the activity: it hides the progress bar, parses the body and
 * applies the profile to the screen.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class ProfileResponseCallback implements FutureCallback<Response<String>> {
    private final ProfileActivity activity;

    ProfileResponseCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        activity.progressBar.setVisibility(View.GONE);

        if (e == null) {
            // Non-200 responses, like exceptions, only leave the progress bar hidden with no
            // message to the user.
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // The parsed profile is stored on the activity, where the avatar, block and
                    // observe listeners read it, so those clicks depend on this step having run.
                    activity.profile = JsonHelper.getProfile(result.getResult());
                    activity.setUserProfile(activity.profile);
                    // The content layout is passed to AnimationUtil.showView only while it is not
                    // shown, so a later reload doesn't call it again.
                    if (!activity.contentLayout.isShown()) {
                        AnimationUtil.showView(activity, activity.contentLayout);
                    }
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
