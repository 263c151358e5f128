package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryRowClickListener implements View.OnClickListener {
		
		final EntryAdapter adapter;
		final Entry entry;
		final EntryAdapter.EntryViewHolder holder;
		
		EntryRowClickListener(EntryAdapter adapter, Entry entry, EntryAdapter.EntryViewHolder holder) {
			this.adapter = adapter;
			this.entry = entry;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View view) {
			// Passes the holder's content layout along with the entry, not the tapped view itself.
			adapter.openEntry(entry, holder.contentLayout);
		}
	}
