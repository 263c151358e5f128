/*
 * Click handler that opens ProfileEntriesActivity_ for the ProfileActivity's login through the
 * generated intent builder.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileEntriesClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileEntriesClickListener(ProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // login is read when the click happens, not at construction, so a later change to it is
        // picked up.
        ProfileEntriesActivity_.intent(activity)
            .mLogin(activity.login)
            .start();
    }
}
