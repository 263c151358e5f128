/*
 * When a row of the digs list is tapped, takes the Dig at that position in the activity's adapter
 * and starts ProfileActivity_ with its author as the login.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.Dig;

class DigsItemClickListener implements ProfilesRecyclerAdapter.OnItemClickListener {
    final DigsActivity activity;
    DigsItemClickListener(final DigsActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View view, int position) {
        ProfileActivity_.intent(activity).mLogin(((Dig) activity.adapter.getItem(position)).getAuthor()).start();
    }
}
