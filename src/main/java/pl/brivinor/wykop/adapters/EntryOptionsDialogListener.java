package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Entry;

class EntryOptionsDialogListener implements DialogInterface.OnClickListener {
		
		final EntryAdapter adapter;
		final Entry entry;
		
		EntryOptionsDialogListener(EntryAdapter adapter, Entry entry) {
			this.adapter = adapter;
			this.entry = entry;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Indices must match the item order of the options dialog.
			switch (which) {
			//Profile
			case 0 :
				adapter.openProfile(entry.getAuthor());
	    		break;
			//Edit or Violation
			case 1 :
				// The entry's own author gets the editor; for other entries, a tap by a
				// logged-out user does nothing.
				if(entry.getAuthor().equals(adapter.activity.getWykopApplication().getUserLogin())){
					adapter.editEntry2(entry);
		    	} else {
		    		if(adapter.activity.getWykopApplication().isLogged()) adapter.openViolationUrl(entry);
		    	}
		    	break;
			case 2 :
				adapter.confirmDelete(entry);
				break;
		    }
		}
	}
