/*
 * Click handler that starts ProfilePeopleActivity with a plain Intent. The Intent carries the
 * profile's login under "LOGIN" and the number 0 under "PEOPLE_TYPE".
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.view.View;

class ProfileFollowersClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileFollowersClickListener(ProfileActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // login is read when the click happens, not when the listener is built.
        Intent intent = new Intent(activity, ProfilePeopleActivity.class);
        intent.putExtra("LOGIN", activity.login);
        intent.putExtra("PEOPLE_TYPE", 0);
        activity.startActivity(intent);
    }
}
