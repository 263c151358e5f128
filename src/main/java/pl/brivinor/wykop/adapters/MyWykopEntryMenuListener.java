/*
 * Click handler that opens the bound entry through the adapter's openEntry.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryMenuListener implements View.OnClickListener{

    final MyWykopAdapter adapter;
    final MywykopEntry   entry;

    MyWykopEntryMenuListener(MyWykopAdapter adapter, MywykopEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.openEntry(entry);
    }
}
