/*
 * Opens the author's profile through the adapter's activity when an entry's avatar is clicked,
 * using the entry given at construction.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryAvatarClickListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Entry entry;

    EntryAvatarClickListener(EntryAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(entry.getAuthor());
    }
}
