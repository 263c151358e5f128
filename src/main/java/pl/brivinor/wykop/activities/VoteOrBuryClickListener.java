package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Bury button listener. layout and icon are the pair handed to showBuryReasons, and otherLayout
 * and otherIcon are the dig button's pair.
 */
class VoteOrBuryClickListener implements View.OnClickListener {

    final LinkActivity activity;
    final RelativeLayout layout;
    final ImageView icon;
    final RelativeLayout otherLayout;
    final ImageView otherIcon;

    VoteOrBuryClickListener(final LinkActivity activity, final RelativeLayout layout, final ImageView icon,
                                    final RelativeLayout otherLayout, final ImageView otherIcon) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
        this.otherLayout = otherLayout;
        this.otherIcon = otherIcon;
    }

    public void onClick(View v) {
        // An existing vote is cancelled, otherwise the bury reasons are shown
        if (!activity.link.getUser_vote().equals("") && (!activity.link.getUser_vote().equals("false"))) {
            // The pairs are passed in the reverse order to VoteOrUnvoteClickListener. Each
            // button's own pair therefore lands in the same argument positions of sendCancelVote.
            activity.sendCancelVote(activity.link, otherLayout, otherIcon, layout, icon);
        } else {
            activity.showBuryReasons(activity.link, layout, icon);
        }
    }
}
