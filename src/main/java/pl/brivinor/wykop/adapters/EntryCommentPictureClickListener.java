/*
 * Opens a comment's embed URL as a picture through the activity's openPicture on click; the embed
 * is fixed when the listener is built.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryCommentPictureClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Embed embed;

    EntryCommentPictureClickListener(EntryCommentAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openPicture(embed.getUrl());
    }
}
