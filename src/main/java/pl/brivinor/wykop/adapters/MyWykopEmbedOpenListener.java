/*
 * Passes an embed's URL to the activity's openEmbed when the bound view is tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class MyWykopEmbedOpenListener implements View.OnClickListener {

    final MyWykopAdapter adapter;
    final Embed          embed;

    MyWykopEmbedOpenListener(MyWykopAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openEmbed(embed.getUrl());
    }
}
