/*
 * Dialog button handler for one entry: only the positive button makes the adapter delete that
 * entry, and every other button does nothing here.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Entry;

class EntryConfirmDialogListener implements DialogInterface.OnClickListener {
		
		final EntryAdapter adapter;
		final Entry entry;
		
		EntryConfirmDialogListener(EntryAdapter adapter, Entry entry) {
			this.adapter = adapter;
			this.entry = entry;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			//Confirm
			case DialogInterface.BUTTON_POSITIVE :
				adapter.deleteEntry(entry);
	    		break;
		    }
		}
	}
