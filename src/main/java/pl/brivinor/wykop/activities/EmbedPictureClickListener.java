/*
 * Opens the embed's URL through EntryActivity.openPicture when the view is tapped; the embed is
 * fixed when the listener is built.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.models.Embed;

class EmbedPictureClickListener implements View.OnClickListener {

  final EntryActivity activity;
  final Embed embed;

  EmbedPictureClickListener(EntryActivity activity, Embed embed) {
    this.activity = activity;
    this.embed = embed;
  }

  @Override
  public void onClick(View v) {
    activity.openPicture(embed.getUrl());
  }
}
