/*
 * Click handler bound to one entry that asks the adapter to open the profile of that entry's
 * author when the view is tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryAuthorClickListener implements View.OnClickListener {
		
		final EntryAdapter adapter;
		final Entry entry;
		
		EntryAuthorClickListener(EntryAdapter adapter, Entry entry) {
			this.adapter = adapter;
			this.entry = entry;
		}
		
		@Override
		public void onClick(View view) {
			adapter.openProfile(entry.getAuthor());
		}
	}
