/*
 * Opens the item at a fixed index in the adapter's items list when the bound view is tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;


class MyWykopItemClickListener implements View.OnClickListener {

    final MyWykopAdapter adapter;
    final int            position;

    MyWykopItemClickListener(MyWykopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is read from the list at tap time, so whatever sits at that index then is
        // opened.
        adapter.openEntry(adapter.items.get(position));
    }
}
