/*
 * When a row of the buries list is tapped, takes the Bury at that position in the activity's
 * adapter and starts ProfileActivity_ with its author as the login.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.Bury;

class BuriesItemClickListener implements ProfilesRecyclerAdapter.OnItemClickListener {
    final BuriesActivity activity;
    BuriesItemClickListener(final BuriesActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View view, int position) {
        ProfileActivity_.intent(activity).mLogin(((Bury) activity.adapter.getItem(position)).getAuthor()).start();
    }
}
