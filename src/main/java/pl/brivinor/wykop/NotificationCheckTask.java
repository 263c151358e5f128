/*
 * Timer task that, on each tick, clears the service's loginAttempted flag and then runs a
 * notification-count check.
 */
package pl.brivinor.wykop;

import java.util.TimerTask;

class NotificationCheckTask extends TimerTask {
    final NotificationsService service;

    NotificationCheckTask(NotificationsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.loginAttempted = false;
        service.checkNewNotifications2();
    }
}
