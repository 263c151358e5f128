/*
 * Click handler that holds only a login string and hands it to the activity's openProfile when
 * tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

class ProfilesRecyclerClickListener implements View.OnClickListener{

		final ProfilesRecyclerAdapter adapter;
		final String login;

		ProfilesRecyclerClickListener(ProfilesRecyclerAdapter adapter, String login){
			this.adapter = adapter;
			this.login   = login;
		}

		@Override
		public void onClick(View view) {
			adapter.activity.openProfile(login);
		}
}
