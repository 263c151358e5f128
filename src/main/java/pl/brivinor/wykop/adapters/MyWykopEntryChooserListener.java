/*
 * Long-press handler that asks the adapter to show its chooser dialog for an entry.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryChooserListener implements View.OnLongClickListener {

    final MyWykopAdapter adapter;
    final MywykopEntry   entry;

    MyWykopEntryChooserListener(MyWykopAdapter adapter, MywykopEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.showChooserDialog(entry);
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still run on release.
        return false;
    }
}
