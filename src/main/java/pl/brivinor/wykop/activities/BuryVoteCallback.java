/*
 * Handles the server reply to a bury vote. On an HTTP 200 reply without an error payload it parses
 * the vote result, turns the bury button red when the vote succeeded, and copies the new vote
 * state into the link model. An error payload opens an error dialog with its message, and a
 * connection failure is only logged.
 */
package pl.brivinor.wykop.activities;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class BuryVoteCallback implements FutureCallback<Response<String>> {

    final LinkActivity activity;
    final RelativeLayout layout;
    final ImageView icon;
    final Link link;

    BuryVoteCallback(final LinkActivity activity, final RelativeLayout layout, final ImageView icon, final Link link) {
        this.activity = activity;
        this.layout = layout;
        this.icon = icon;
        this.link = link;
    }

    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            // A reply with any other status code falls through with no message and no change.
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    VoteResult voteResult = JsonHelper
                            .getVoteResultJson(result.getResult());
                    Log.getInstance().e("voteResult", "" + voteResult);
                    if (voteResult.isSuccess()) {
                        layout.setBackgroundResource(R.drawable.background_minus_red);
                        icon.setImageResource(R.drawable.ic_action_bad_dark);
                    }
                    // These updates run even when isSuccess is false, so the link records a bury
                    // and the server's counts whether or not the button was restyled.
                    link.setUser_vote("bury");
                    link.setVote_count(voteResult.getVote());
                    link.setReport_count(voteResult.getReport_count());
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
