/*
 * Click handler that passes one embed's URL to openPicture on the adapter's activity; the embed
 * listener sends the same kind of URL to openEmbed instead.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class LinkCommentPictureClickListener implements View.OnClickListener {
    final LinkCommentAdapter adapter;
    final Embed              embed;

    LinkCommentPictureClickListener(LinkCommentAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openPicture(embed.getUrl());
    }
}
