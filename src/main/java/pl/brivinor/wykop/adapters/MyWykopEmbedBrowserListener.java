/*
 * Opens an embed's URL in the browser through the adapter's activity when the bound view is
 * tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class MyWykopEmbedBrowserListener implements View.OnClickListener {

    final MyWykopAdapter adapter;
    final Embed          embed;

    MyWykopEmbedBrowserListener(MyWykopAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openBrowser(embed.getUrl());
    }
}
