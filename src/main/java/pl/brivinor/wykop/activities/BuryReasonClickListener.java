/*
 * Dialog click handler that turns the chosen row into a bury reason id and sends the bury for the
 * given link, passing on its button layout and icon.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import pl.brivinor.wykop.models.BuryReason;
import pl.brivinor.wykop.models.Link;

class BuryReasonClickListener implements DialogInterface.OnClickListener {

    final LinkActivity activity;
    final Link link;
    final ArrayList reasons;
    final RelativeLayout layout;
    final ImageView icon;

    BuryReasonClickListener(final LinkActivity activity, final Link link,
                            final ArrayList reasons, final RelativeLayout layout, final ImageView icon) {
        this.activity = activity;
        this.link = link;
        this.reasons = reasons;
        this.layout = layout;
        this.icon = icon;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the clicked row, so reasons must list BuryReason objects in the
        // same order as the dialog rows, or the cast or lookup fails.
        activity.sendBury(link, ((BuryReason) reasons.get(which)).getId(), layout, icon);
    }
}
