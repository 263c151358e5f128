/*
 * On click, opens the profile links screen for the current login with the links type fixed at 4.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileLinksTypeFourListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileLinksTypeFourListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProfileLinksActivity_.intent(activity).mLogin(activity.login).mLinksType(4).start();
    }
}
