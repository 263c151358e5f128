package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

/**
 * Opens the entry on click and passes the holder's comment-count layout along with it.
 */
class EntryOptionClickListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Entry entry;
    final EntryAdapter.EntryViewHolder holder;

    EntryOptionClickListener(EntryAdapter adapter, Entry entry, EntryAdapter.EntryViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.openEntry(entry, holder.commentLayout);
    }
}
