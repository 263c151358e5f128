/*
 * Click handler that opens a listed profile by its login, calling the adapter's activity directly
 * rather than an adapter method.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Profile;

class ProfilesProfileClickListener implements View.OnClickListener {

		final ProfilesAdapter adapter;
		final Profile profile;
		
		ProfilesProfileClickListener(ProfilesAdapter adapter, Profile profile) {
			this.adapter = adapter;
			this.profile = profile;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openProfile(profile.getLogin());
		}
}
