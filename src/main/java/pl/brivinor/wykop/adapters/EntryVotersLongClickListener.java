/*
 * Long-pressing an entry passes its voters to the adapter's showDiggers; returning false leaves
 * the event unconsumed, so a normal click may still follow.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entry;

class EntryVotersLongClickListener implements View.OnLongClickListener {
    final EntryAdapter adapter;
    final Entry entry;

    EntryVotersLongClickListener(EntryAdapter adapter, Entry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showDiggers(entry.getVoters());
        return false;
    }
}
