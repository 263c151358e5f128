/*
 * List dialog handler that opens, through the adapter, the profile of the dig author at the tapped
 * index.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Dig;

class EntryDigAuthorDialogListener implements DialogInterface.OnClickListener {
		
		final EntryAdapter adapter;
		final Dig[] digs;
		
		EntryDigAuthorDialogListener(EntryAdapter adapter, Dig[] digs) {
			this.adapter = adapter;
			this.digs    = digs;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The item index is used directly as an array index, so the dialog's items must match
			// digs one to one and in order.
			adapter.openProfile(digs[which].getAuthor());
		}
	}
