/*
 * Click handler for an entry's favorite control. It calls the adapter's favorite method with the
 * entry and the holder's favorite layout and icon, which the adapter then updates.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryActionListener implements View.OnClickListener {

    final MyWykopAdapter            adapter;
    final MywykopEntry              entry;
    final MyWykopAdapter.ViewHolder holder;

    MyWykopEntryActionListener(MyWykopAdapter adapter, MywykopEntry entry, MyWykopAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.favorite(entry, holder.favoriteLayout, holder.favoriteIcon);
    }
}
