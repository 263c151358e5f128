/*
 * On click, calls toggleBlock with the loaded profile's isBlocked value, the same as the alternate
 * listener.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileBlockToggleListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileBlockToggleListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleBlock(activity.profile.isBlocked());
    }
}
