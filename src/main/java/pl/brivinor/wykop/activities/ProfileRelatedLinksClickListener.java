/*
 * On click, opens the related-links screen for the login of the profile being viewed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileRelatedLinksClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileRelatedLinksClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProfileRelatedLinksActivity_.intent(activity).mLogin(activity.login).start();
    }
}
