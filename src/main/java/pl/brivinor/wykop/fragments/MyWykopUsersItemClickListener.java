/*
 * Opens the profile of the tapped user by passing the login of the entry at that position in the
 * fragment's users list to ProfileActivity_'s intent builder.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.activities.ProfileActivity_;

class MyWykopUsersItemClickListener implements AdapterView.OnItemClickListener
{
	final MyWykopUsersFragment fragment;

	MyWykopUsersItemClickListener(MyWykopUsersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ProfileActivity_.intent(fragment.mActivity).mLogin(fragment.users.get(position).getLogin()).start();
		// Zero animation resources switch off the activity transition.
		fragment.mActivity.overridePendingTransition(0, 0);
	}
}
