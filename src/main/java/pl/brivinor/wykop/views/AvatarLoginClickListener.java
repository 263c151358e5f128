/*
 * Click handler on the login text in AvatarView; a click asks the activity to open the profile of
 * the captured login, the same action as the avatar image handler.
 */
package pl.brivinor.wykop.views;

import android.view.View;

import pl.brivinor.wykop.activities.WykopBaseActivity;

class AvatarLoginClickListener implements View.OnClickListener {

	final AvatarView view;
	final WykopBaseActivity activity;
	final String login;

	AvatarLoginClickListener(AvatarView view, WykopBaseActivity activity, String login) {
		this.view = view;
		this.activity = activity;
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		activity.openProfile(login);
	}
}
