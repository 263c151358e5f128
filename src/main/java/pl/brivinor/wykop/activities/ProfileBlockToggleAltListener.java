/*
 * On click, asks the activity to toggle blocking, passing the profile's current blocked state.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileBlockToggleAltListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileBlockToggleAltListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleBlock(activity.profile.isBlocked());
    }
}
