/*
 * Handles the user notification count reply: on HTTP 200 with a parsed Count it shows the number
 * and marks the count as downloaded. A connection failure is logged.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.models.Count;
import pl.brivinor.wykop.tools.Log;

class UserNotificationsCountCallback implements FutureCallback<Response<Count>> {


    final MainFragmentActivity activity;

    UserNotificationsCountCallback(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onCompleted(Exception e, Response<Count> result) {
        if (e == null) {
            if (result.getHeaders().code() == 200 && (result.getResult() != null)) {
                // On any other outcome the flag stays false, so the next drawer opening requests
                // the count again.
                activity.userNotificationsDownloaded = true;
                activity.userNotificationsCountText.setText("" + result.getResult()
                        .getCount());
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
