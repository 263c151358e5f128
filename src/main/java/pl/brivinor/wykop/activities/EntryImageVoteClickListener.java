/*
 * Handles taps on the favorite button by calling EntryActivity.sendFavorite with the entry read at
 * click time and the layout and image given at construction.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class EntryImageVoteClickListener implements View.OnClickListener {

  final EntryActivity activity;

  final RelativeLayout layout;
  final ImageView image;

  EntryImageVoteClickListener(EntryActivity activity, RelativeLayout layout, ImageView view) {
    this.activity = activity;
    this.layout = layout;
    this.image = view;
  }

  @Override
  public void onClick(View v) {
    activity.sendFavorite(activity.entry, layout, image);
  }
}
