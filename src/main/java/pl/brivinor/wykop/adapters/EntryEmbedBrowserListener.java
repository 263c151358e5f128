/*
 * Opens an entry's embed URL in the browser through the activity's openBrowser on click, using the
 * embed given at construction.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryEmbedBrowserListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Embed embed;

    EntryEmbedBrowserListener(EntryAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openBrowser(embed.getUrl());
    }
}
