/*
 * Handles the server's reply to a comment vote. On a 200 reply with no error object, it updates
 * the comment's vote state and count and restyles the vote button and its text to match. An
 * exception is only logged.
 */
package pl.brivinor.wykop.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class CommentVoteCallback implements FutureCallback<Response<String>> {
    final EntryCommentAdapter adapter;
    final int position;
    final Entrycomment comment;
    final RelativeLayout voteLayout;
    final TextView voteText;

    CommentVoteCallback(EntryCommentAdapter adapter, int position, Entrycomment comment, RelativeLayout voteLayout, TextView voteText) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.voteLayout = voteLayout;
        this.voteText = voteText;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // With e == null a response exists, but only status 200 is acted on; any other code leaves
        // the comment and views unchanged with no message.
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                // A non-null error object in the body means the vote was refused, so its message
                // is shown in a dialog and the comment keeps its old state.
                if (JsonHelper.getErrorJson(response.getResult()) != null) {
                    ErrorUtil.showErrorDialog(adapter.activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else {
                    VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
                    // Position 0 records the vote as cast (user vote 1) with the green button; any
                    // other value sets the user vote back to 0.
                    if (position == 0) {
                        comment.setUser_vote(1);
                        voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
                        voteText.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_white_to_black));
                    } else {
                        comment.setUser_vote(0);
                        // The tylko_nocny preference, false when unset, selects the dark gray
                        // drawable and text color instead of the light ones.
                        if (adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                            voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                            voteText.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_gray_dark));
                        } else {
                            voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                            voteText.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.black));
                        }
                    }
                    // The count is taken from the server instead of being adjusted locally; a
                    // returned vote of 12 is shown as "+ 12".
                    comment.setVote_count(voteResult.getVote());
                    voteText.setText("+ " + voteResult.getVote());
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
