package pl.brivinor.wykop.fragments;

import android.content.DialogInterface;

/**
 * Runs the unfollow only for the positive button. No, or any other button, just closes the dialog.
 */
class MyWykopUsersUnfollowDialogListener implements DialogInterface.OnClickListener
{
	final MyWykopUsersItemLongClickListener owner;
	final int position;
	
	MyWykopUsersUnfollowDialogListener(MyWykopUsersItemLongClickListener owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The login is looked up by position at click time, so the list must not change while the
		// dialog is open.
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				owner.fragment.unobserveUser(owner.fragment.users.get(position).getLogin());
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				break;
			default:
				break;
		}
	}
}
