/*
 * Opens an entry's embed URL with the activity's openEmbed when clicked, using the embed given at
 * construction.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryEmbedClickListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Embed embed;

    EntryEmbedClickListener(EntryAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openEmbed(embed.getUrl());
    }
}
