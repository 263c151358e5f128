/*
 * On click, opens the link-comments screen for the login of the profile being viewed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileLinkCommentsClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileLinkCommentsClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProfileLinkCommentsActivity_.intent(activity).mLogin(activity.login).start();
    }
}
