/*
 * Item-click handler for the ranking list. It takes the tapped row from the activity's adapter,
 * casts it to Profile and opens ProfileActivity_ for that login.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.Profile;

class RankingItemClickListener implements ProfilesRecyclerAdapter.OnItemClickListener {

    final RankingActivity activity;

    RankingItemClickListener(RankingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter is read when the tap happens, so position refers to the rows shown at that
        // moment.
        ProfileActivity_.intent(activity)
            .mLogin(((Profile) activity.adapter.getItem(position)).getLogin())
            .start();
    }
}
