package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Dig button listener. layout and icon are the pair handed to sendDig, and otherLayout and
 * otherIcon are the bury button's pair.
 */
class VoteOrUnvoteClickListener implements View.OnClickListener {

    final LinkActivity activity;
    final RelativeLayout layout;
    final ImageView icon;
    final RelativeLayout otherLayout;
    final ImageView otherIcon;

    VoteOrUnvoteClickListener(final LinkActivity activity, final RelativeLayout layout, final ImageView icon,
            final RelativeLayout otherLayout, final ImageView otherIcon) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
        this.otherLayout = otherLayout;
        this.otherIcon = otherIcon;
    }

    public void onClick(View v) {
        // An existing vote is cancelled, otherwise the link is dug
        if (!activity.link.getUser_vote().equals("") && (!activity.link.getUser_vote().equals("false"))) {
            // The user has voted unless the value is "" or "false", so "bury" also leads here.
            // getUser_vote() must not be null.
            activity.sendCancelVote(activity.link, layout, icon, otherLayout, otherIcon);
        } else {
            activity.sendDig(activity.link, layout, icon);
        }
    }
}
