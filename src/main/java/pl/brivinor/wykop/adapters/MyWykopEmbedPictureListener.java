/*
 * Passes an embed's URL to the activity's openPicture when the bound view is tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class MyWykopEmbedPictureListener implements View.OnClickListener {

    final MyWykopAdapter adapter;
    final Embed          embed;

    MyWykopEmbedPictureListener(MyWykopAdapter adapter, Embed embed) {
        this.adapter = adapter;
        this.embed = embed;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openPicture(embed.getUrl());
    }
}
