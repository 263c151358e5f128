/*
 * Click handler that passes one embed's URL to openEmbed on the adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class LinkCommentEmbedClickListener implements View.OnClickListener {
    final LinkCommentAdapter adapter;
    final Embed              embed;

    LinkCommentEmbedClickListener(LinkCommentAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openEmbed(embed.getUrl());
    }
}
