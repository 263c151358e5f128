/*
 * On a long press, asks for confirmation before unfollowing the pressed user; one
 * MyWykopUsersUnfollowDialogListener serves both dialog buttons and does the work.
 */
package pl.brivinor.wykop.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.R;

class MyWykopUsersItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MyWykopUsersFragment fragment;

	MyWykopUsersItemLongClickListener(MyWykopUsersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		MyWykopUsersUnfollowDialogListener dialogClickListener = new MyWykopUsersUnfollowDialogListener(this, position);

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		
		// The message embeds the login of the user at the pressed position.
		String text = "Czy na pewno chcesz przestać obserwować @" + fragment.users.get(position).getLogin() + "?";

		builder.setMessage(text)
			   .setPositiveButton(fragment.getString(R.string.yes), dialogClickListener)
			   .setNegativeButton(fragment.getString(R.string.no), dialogClickListener).show();

		// Returning true marks the long press as consumed, so no normal item click follows.
		return true;
	}
}
