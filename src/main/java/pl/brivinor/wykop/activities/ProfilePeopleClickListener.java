/*
 * On click, starts the people list for this profile's login with people type 1.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.view.View;

class ProfilePeopleClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfilePeopleClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfilePeopleActivity.class);
        // Extras go under plain string keys, so renaming a key here must be matched wherever it is
        // read.
        intent.putExtra("LOGIN", activity.login);
        intent.putExtra("PEOPLE_TYPE", 1);
        activity.startActivity(intent);
    }
}
