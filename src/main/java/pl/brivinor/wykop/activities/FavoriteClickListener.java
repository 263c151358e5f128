/*
 * Click listener that sends a favorite toggle for the activity's current link, along with the
 * button layout and icon that sendFavorite receives.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class FavoriteClickListener implements View.OnClickListener {

    final LinkActivity activity;
    final RelativeLayout layout;
    final ImageView icon;

    FavoriteClickListener(final LinkActivity activity, final RelativeLayout layout, final ImageView icon) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
    }

    public void onClick(View v) {
        // The favorite state is read from the link at click time, so each click passes the latest
        // value.
        activity.sendFavorite(activity.link, activity.link.isUser_favorite(), layout, icon);
    }
}
