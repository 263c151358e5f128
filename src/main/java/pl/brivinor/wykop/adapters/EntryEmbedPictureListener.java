/*
 * Opens an entry's embed URL as a picture through the activity's openPicture on click, using the
 * embed held since construction.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryEmbedPictureListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Embed embed;

    EntryEmbedPictureListener(EntryAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openPicture(embed.getUrl());
    }
}
