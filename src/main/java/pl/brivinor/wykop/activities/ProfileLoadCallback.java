/*
 * Handles the reply to the main activity's profile request. On an HTTP 200 reply without an error
 * payload, it marks the profile as downloaded. When parsing yields a profile, it also loads the
 * large avatar into avatarImage and adds a highlight touch listener.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class ProfileLoadCallback implements FutureCallback<Response<String>> {

    final MainFragmentActivity activity;

    ProfileLoadCallback(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) == null) {
                    Profile profile = JsonHelper.getProfile(result.getResult());
                    // The flag is set even when parsing returns null, so a reply that does not
                    // parse is not requested again when the drawer reopens.
                    activity.profileDownloaded = true;
                    if (profile != null) {
                        activity.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
                        activity.downloadImage(profile.getAvatar_big(), activity.avatarImage);
                    }
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
