package pl.brivinor.wykop.fragments;

import android.content.DialogInterface;

/**
 * Runs the unfollow only for the positive button. No, or any other button, just closes the dialog.
 */
class MyWykopUsersUnfollowDialogListener implements DialogInterface.OnClickListener
{
	final MyWykopUsersItemLongClickListener owner;
	final int position;
	final String login;
	
	MyWykopUsersUnfollowDialogListener(MyWykopUsersItemLongClickListener owner, int position)
	{
		this.owner = owner;
		this.position = position;
		this.login = owner.fragment.users.get(position).getLogin();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The login is taken when the dialog is created, so later changes to the list do not affect it.
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				owner.fragment.unobserveUser(login);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				break;
			default:
				break;
		}
	}
}
