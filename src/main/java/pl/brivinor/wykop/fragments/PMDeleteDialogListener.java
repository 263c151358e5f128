/*
 * Handles the buttons of the delete-conversation dialog built by PMItemLongClickListener; only the
 * positive button acts.
 */
package pl.brivinor.wykop.fragments;

import android.content.DialogInterface;

class PMDeleteDialogListener implements DialogInterface.OnClickListener
{
	final PMItemLongClickListener owner;
	final int position;
	
	PMDeleteDialogListener(PMItemLongClickListener owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which) {
			// Looks up the author at the stored position when the button is pressed and passes the
			// fragment and that author to PMFragment.deleteConversation.
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				PMFragment.deleteConversation(owner.fragment, owner.fragment.conversations.get(position).getAuthor());
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				break;
			default:
				break;
		}
	}
}
