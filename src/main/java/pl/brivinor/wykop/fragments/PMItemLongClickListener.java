/*
 * On a long press, shows a yes/no dialog asking to delete the conversation with the pressed
 * entry's author; a PMDeleteDialogListener bound to that position handles both buttons.
 */
package pl.brivinor.wykop.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.R;

class PMItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final PMFragment fragment;
	
	PMItemLongClickListener(PMFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		PMDeleteDialogListener dialogClickListener = new PMDeleteDialogListener(this, position);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		
		String text = "Czy na pewno usunąć konwersację z użytkownikiem " + fragment.conversations.get(position).getAuthor() + "?";
		
		builder.setMessage(text)
				.setPositiveButton(fragment.getString(R.string.yes), dialogClickListener)
				.setNegativeButton(fragment.getString(R.string.no), dialogClickListener).show();
		
		// Returning true consumes the long press, so the regular item click does not also open the
		// conversation.
		return true;
	}
}
