/*
 * On click, opens the big avatar of the loaded profile; the profile must already be set when this
 * runs.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileAvatarClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileAvatarClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openPicture(activity.profile.getAvatar_big());
    }
}
