/*
 * On click, asks the activity to toggle observing, passing whether the loaded profile is currently
 * observed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileObservedClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileObservedClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleObserve(activity.profile.isIs_observed());
    }
}
