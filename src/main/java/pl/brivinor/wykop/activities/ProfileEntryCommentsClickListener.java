/*
 * Click handler that opens ProfileEntryCommentsActivity_ for the ProfileActivity's login through
 * the generated intent builder.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileEntryCommentsClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileEntryCommentsClickListener(ProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // login is read at click time, so it reflects the activity's current value.
        ProfileEntryCommentsActivity_.intent(activity)
            .mLogin(activity.login)
            .start();
    }
}
