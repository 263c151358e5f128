/*
 * Click handler for a notification row. If the notification is still flagged new, it first asks
 * the adapter to mark it read and passes the row's new indicator view. It then opens the target
 * screen chosen by the notification's type string.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.models.enums.NotificationType;

class NotificationClickListener implements View.OnClickListener {

    final NotificationsAdapter                        adapter;
    final Notification                                notification;
    final NotificationsAdapter.NotificationViewHolder holder;

    NotificationClickListener(NotificationsAdapter adapter, Notification notification, NotificationsAdapter.NotificationViewHolder holder) {
        this.adapter = adapter;
        this.notification = notification;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Marking read comes before opening, so a new notification gets the read request even when
        // it is about to open.
        if (notification.isNewAsHell()) {
            adapter.markAsRead(notification, holder.newView);
        }

        // The type is compared as a string against each NotificationType value; entry-related
        // types open the entry.
        if (notification.getType().equals(NotificationType.ENTRY_COMMENT_DIRECTED.getValue())
                || notification.getType().equals(NotificationType.ENTRY_DIRECTED.getValue())
                || notification.getType().equals(NotificationType.ENTRY_TAG.getValue())) { //wpis
            adapter.openEntry(notification);
        } else if (notification.getType().equals(NotificationType.LINK_COMMENT_DIRECTED.getValue())
                || notification.getType().equals(NotificationType.LINK_DIRECTED.getValue())
                || notification.getType().equals(NotificationType.LINK_PROMOTED.getValue())) { //link
            // Comment, directed and promoted link types all open the link.
            adapter.openLink(notification);
        } else if (notification.getType().equals(NotificationType.PM.getValue())) { //pw
            adapter.openPmMessage(notification);
        } else if (notification.getType().equals(NotificationType.OBSERVE.getValue())
                || notification.getType().equals(NotificationType.UNOBSERVE.getValue())
                || notification.getType().equals(NotificationType.REGISTER.getValue())) { //profil
            // Observe, unobserve and register types open a profile. A type that matches none of
            // the groups only gets marked read.
            adapter.openProfile(notification);
        }

    }
}
