/*
 * Handles the reply to the count request sent by NotificationsService. A 200 reply whose body has
 * no error JSON is parsed into a Count, and a positive count is shown as a notification. An error
 * JSON starts at most one login per check, guarded by the service's loginAttempted flag, which
 * NotificationCheckTask clears on every tick.
 */
package pl.brivinor.wykop;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.models.Count;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class NotificationCountCallback implements FutureCallback<Response<String>> {
    final NotificationsService service;

    NotificationCountCallback(NotificationsService service) {
        this.service = service;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            // A non-200 status or a null body is dropped without a notification or a login
            // attempt.
            if (result.getHeaders().code() == 200 && result.getResult() != null) {
                if (JsonHelper.getErrorJson(result.getResult()) == null) {
                    Count count = Count.getCount(result.getResult());
                    // If parsing yields no Count, nothing happens; a count of zero or less leaves
                    // any notification already shown in place.
                    if (count != null) {
                        int s = count.getCount();
                        Log.getInstance().e(NotificationsService.logTag, "notificationCount: " + s);
                        if (s > 0) {
                            service.showNotification(count.getCount());
                        }
                    }
                } else {
                    // on an API error, log in again once per check
                    if (!service.loginAttempted) {
                        // The flag is set before the asynchronous login starts, so further error
                        // replies in the same tick do not start a second login.
                        service.loginAttempted = true;
                        service.login(service.prefs.accountKey().get());
                    }
                }
            }
        } else {
            // Transport failures are only logged, and a later tick tries again.
            Log.getInstance().e("e", e + "");
        }
    }
}
