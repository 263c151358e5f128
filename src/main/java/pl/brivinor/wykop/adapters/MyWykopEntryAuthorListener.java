/*
 * Opens an entry author's profile on tap, reaching the profile screen through the adapter's
 * activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryAuthorListener implements View.OnClickListener{

    final MyWykopAdapter adapter;
    final MywykopEntry   entry;

    MyWykopEntryAuthorListener(MyWykopAdapter adapter, MywykopEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(entry.getAuthor());
    }
}
