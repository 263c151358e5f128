/*
 * Holds one Embed and, when its view is clicked, asks the EntryActivity to open that embed's URL
 * through openEmbed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EntryEmbedClickListener implements View.OnClickListener {
    final EntryActivity entryActivity;
    final Embed embed;
    EntryEmbedClickListener(final EntryActivity entryActivity, final Embed embed) {
        this.entryActivity = entryActivity;
        this.embed = embed;
    }

    @Override
    public void onClick(View v) {
        entryActivity.openEmbed(embed.getUrl());
    }
}
