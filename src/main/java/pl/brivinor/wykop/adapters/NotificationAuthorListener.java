/*
 * Opens the profile of a notification's author on tap, reaching the profile screen through the
 * adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Notification;

class NotificationAuthorListener implements View.OnClickListener {

    final NotificationsAdapter adapter;
    final Notification         notification;

    NotificationAuthorListener(NotificationsAdapter adapter, Notification notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(notification.getAuthor());
    }
}
