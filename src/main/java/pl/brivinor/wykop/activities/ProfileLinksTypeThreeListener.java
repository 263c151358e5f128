/*
 * On click, opens the profile links screen for the current login with the links type fixed at 3.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileLinksTypeThreeListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileLinksTypeThreeListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        ProfileLinksActivity_.intent(activity).mLogin(activity.login).mLinksType(3).start();
    }
}
