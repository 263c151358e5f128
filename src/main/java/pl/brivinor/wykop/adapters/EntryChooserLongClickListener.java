/*
 * Long-pressing an entry opens the adapter's chooser dialog for it; returning false leaves the
 * event unconsumed, so a normal click may still follow.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryChooserLongClickListener implements View.OnLongClickListener {
    final EntryAdapter adapter;
    final Entry entry;

    EntryChooserLongClickListener(EntryAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showChooserDialog(entry);
        return false;
    }
}
