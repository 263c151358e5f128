/*
 * Completion handler for a plus or minus vote on one link comment. On a 200 reply without an error
 * object it parses the new counts, colours the chosen button, greys the other, rewrites both
 * labels and copies the counts into the comment. A 200 reply with an error object shows its
 * message in a dialog instead. Transport failures are only logged, and other status codes are
 * ignored.
 */
package pl.brivinor.wykop.adapters;

import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkCommentVoteCallback implements FutureCallback<Response<String>> {
    final LinkCommentAdapter adapter;
    /**
     * 0 means the vote was plus; any other value is treated as minus.
     */
    final int                position;
    final Comment            comment;
    final RelativeLayout     plusLayout;
    final RelativeLayout     minusLayout;
    final TextView           plusText;
    final TextView           minusText;

    LinkCommentVoteCallback(LinkCommentAdapter adapter, int position, Comment comment, RelativeLayout plusLayout,
                            TextView plusText, RelativeLayout minusLayout, TextView minusText) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.plusLayout = plusLayout;
        this.plusText = plusText;
        this.minusLayout = minusLayout;
        this.minusText = minusText;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    // The error dialog's only button just cancels it, through
                    // ErrorDialogCancelListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                    builder.setTitle(adapter.activity.getString(R.string.error));
                    builder.setMessage(JsonHelper.getErrorJson(result.getResult()).getMessage());
                    builder.setCancelable(true);
                    builder.setPositiveButton(adapter.activity.getString(R.string.error_confirm), new ErrorDialogCancelListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else {
                    // Parsed from the same body string that has just passed the error check.
                    VoteResult voteResult = JsonHelper.getVoteResultJson(result.getResult());

                    if (position == 0) {
                        // The user vote is stored as a string: "1" for plus here, "-1" for minus
                        // in the other branch.
                        comment.setUser_vote("1");
                        plusLayout.setBackgroundResource(R.drawable.background_vote_green);
                        plusText.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.white));

                        // The tylko_nocny preference picks the dark or light grey style for the
                        // button that was not chosen; a missing key reads as false, giving the
                        // light style.
                        SharedPreferences sharedPref = adapter.activity.getSharedPref();

                        if (sharedPref.getBoolean("tylko_nocny", false)) {
                            minusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                            minusText.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_gray_dark));
                        }
                        else {
                            minusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                            minusText.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.black));
                        }

                        plusText.setText("+ " + voteResult.getVote_plus());
                        String minus = "";
                        // The minus label gets a "- " prefix only when the count is 0: a count of
                        // 0 shows as "- 0", 3 as "3" and -3 as "-3".
                        if (voteResult.getVote_minus() == 0) {
                            minus = "- ";
                        }

                        minusText.setText(minus + voteResult.getVote_minus());
                    }
                    else {
                        // Mirror of the plus branch: the plus button is greyed by the same
                        // preference and the minus button turns red.
                        comment.setUser_vote("-1");
                        SharedPreferences sharedPref = adapter.activity.getSharedPref();

                        if (sharedPref.getBoolean("tylko_nocny", false)) {
                            plusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                            plusText.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_gray_dark));
                        }
                        else {
                            plusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                            plusText.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.black));
                        }

                        minusLayout.setBackgroundResource(R.drawable.background_minus_red);
                        minusText.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.white));

                        // Same label rules as the plus branch; both labels are rewritten from the
                        // server's counts whichever side was voted.
                        plusText.setText("+ " + voteResult.getVote_plus());
                        String minus = "";
                        if (voteResult.getVote_minus() == 0) {
                            minus = "- ";
                        }

                        minusText.setText(minus + voteResult.getVote_minus());
                    }

                    // Runs after either branch so the comment's counts match the labels just set.
                    comment.setVote_count_plus(voteResult.getVote_plus());
                    comment.setVote_count_minus(voteResult.getVote_minus());
                    comment.setVote_count(voteResult.getVote());
                }
            }
        }
        else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
