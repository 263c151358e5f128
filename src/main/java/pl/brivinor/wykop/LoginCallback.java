/*
 * Handles the asynchronous result of a login request that returns a Profile: on success it saves
 * the user key and current login date into the service's preferences, then asks the service to
 * check for new notifications.
 */
package pl.brivinor.wykop;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.Log;

class LoginCallback implements FutureCallback<Response<Profile>> {
    final NotificationsService service;

    LoginCallback(final NotificationsService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCompleted(Exception ex, Response<Profile> profileResult) {
        if (ex == null) {
            // Only an HTTP 200 counts as a login; other status codes are dropped without logging
            // or any retry.
            if (profileResult.getHeaders().code() == 200) {
                service.prefs.userKey().put(profileResult.getResult().getUserkey());
                service.prefs.lastLogin().put(DateUtil.getNowDate());
                service.checkNewNotifications2();
            }
        }
        else {
            // A failed request is only logged, so preferences stay unchanged.
            Log.getInstance().e("e", ex + "");
        }
    }
}
