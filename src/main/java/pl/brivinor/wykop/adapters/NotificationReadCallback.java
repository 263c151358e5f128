/*
 * Handles the reply to a mark-as-read request. On status 200 it hides the new indicator, clears
 * the notification's new flag and, inside MainFragmentActivity, reloads the count for the list the
 * adapter serves. User notifications and tag notifications each refresh their own count.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.fragments.HashTagsNotificationsFragment;
import pl.brivinor.wykop.fragments.NotificationsFragment;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.Log;

class NotificationReadCallback implements FutureCallback<Response<String>> {

    final NotificationsAdapter adapter;
    final View                 view;
    final Notification         notification;

    NotificationReadCallback(NotificationsAdapter adapter, View view, Notification notification) {
        this.adapter = adapter;
        this.view = view;
        this.notification = notification;
    }

    @Override
    public void onCompleted(Exception e, Response<String> stringResponse) {
        if (e == null) {
            if (stringResponse.getHeaders().code() == 200) {
                // INVISIBLE hides the indicator but keeps its space, so the row layout does not
                // shift.
                view.setVisibility(View.INVISIBLE);
                notification.setNewAsHell(false);
                // The fragment type picks which count to reload. Any other activity or fragment
                // skips the refresh, though the flag is still cleared.
                if ((adapter.activity instanceof MainFragmentActivity) && (adapter.fragment instanceof NotificationsFragment)) { //powiadomienia usera
                    ((MainFragmentActivity) adapter.activity).downloadUserNotificationsCount();
                } else if ((adapter.activity instanceof MainFragmentActivity) && (adapter.fragment instanceof HashTagsNotificationsFragment)) { //powiadomienia tagów
                    ((MainFragmentActivity) adapter.activity).downloadTagsNotificationsCount();
                }
            }
        } else {
            // Failures are only logged, and the indicator stays visible with the flag still set.
            Log.getInstance().e("e", "" + e);
        }
    }
}
