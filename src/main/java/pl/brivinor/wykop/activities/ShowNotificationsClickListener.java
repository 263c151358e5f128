/*
 * Click listener that, for any clicked view, switches the main activity to the notifications
 * screen by passing NOTIFICATIONS to the activity's fragment controller.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.controllers.FragmentController;

/**
 * Shows the notifications through the fragment controller.
 */
class ShowNotificationsClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    ShowNotificationsClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fragmentController.showFragment(FragmentController.NOTIFICATIONS);
    }
}
