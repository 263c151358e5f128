/*
 * Click handler that passes one entry, together with its row holder's favorite layout and icon, to
 * the adapter's addToFavorites, so that call can update exactly those views.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryCountClickListener implements View.OnClickListener {
		
		final EntryAdapter adapter;
		final Entry entry;
		final EntryAdapter.EntryViewHolder holder;
		
		EntryCountClickListener(EntryAdapter adapter, Entry entry, EntryAdapter.EntryViewHolder holder) {
			this.adapter = adapter;
			this.entry = entry;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View view) {
			adapter.addToFavorites(entry, holder.favoriteLayout, holder.favoriteIcon);
		}
	}
