package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Dig button listener. layout and icon are the pair handed to sendDig, and layout2 and icon2 are
 * the second pair.
 */
class VoteOrUnvoteClickListener implements View.OnClickListener {

    final LinkActivity activity;
    final RelativeLayout layout;
    final ImageView icon;
    final RelativeLayout layout2;
    final ImageView icon2;

    VoteOrUnvoteClickListener(final LinkActivity activity, final RelativeLayout layout, final ImageView icon,
            final RelativeLayout layout2, final ImageView icon2) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
        this.layout2 = layout2;
        this.icon2 = icon2;
    }

    public void onClick(View v) {
        // An existing vote is cancelled, otherwise the link is dug
        if (!activity.link.getUser_vote().equals("") && (!activity.link.getUser_vote().equals("false"))) {
            // The user has voted unless the value is "" or "false", so "bury" also leads here.
            // getUser_vote() must not be null.
            activity.sendCancelVote(activity.link, layout, icon, layout2, icon2);
        } else {
            activity.sendDig(activity.link, layout, icon);
        }
    }
}
