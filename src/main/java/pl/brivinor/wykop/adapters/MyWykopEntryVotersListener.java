/*
 * Long-press handler that asks the adapter to list the entry's voters.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryVotersListener implements View.OnLongClickListener {

    final MyWykopAdapter adapter;
    final MywykopEntry   entry;

    MyWykopEntryVotersListener(MyWykopAdapter adapter, MywykopEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showDiggers(entry.getVoters());
        // false leaves the long press unconsumed, so a normal click may still fire when the finger
        // lifts.
        return false;
    }
}
