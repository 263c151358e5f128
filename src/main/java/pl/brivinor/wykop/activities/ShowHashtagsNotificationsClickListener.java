/*
 * Click listener that, for any clicked view, switches the main activity to the hashtag
 * notifications screen by passing HASHTAGS_NOTIFICATIONS to the activity's fragment controller.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.controllers.FragmentController;

/**
 * Shows the hashtag notifications through the fragment controller.
 */
class ShowHashtagsNotificationsClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    ShowHashtagsNotificationsClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fragmentController.showFragment(FragmentController.HASHTAGS_NOTIFICATIONS);
    }
}
