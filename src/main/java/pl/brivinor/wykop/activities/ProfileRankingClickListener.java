/*
 * On click, opens the ranking screen with no extras, whichever profile is shown.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.view.View;

class ProfileRankingClickListener implements View.OnClickListener {
    private final ProfileActivity activity;

    ProfileRankingClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RankingActivity.class));
    }
}
