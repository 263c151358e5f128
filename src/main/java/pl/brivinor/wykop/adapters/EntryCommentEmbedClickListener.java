/*
 * Opens a comment's embed URL with the activity's openEmbed when clicked; the embed is fixed when
 * the listener is created.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryCommentEmbedClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Embed embed;

    EntryCommentEmbedClickListener(EntryCommentAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openEmbed(embed.getUrl());
    }
}
