/*
 * Applies the reply to a vote on an entry. On an HTTP 200 without an error object, it records the
 * new vote state, restyles the vote button and text, and copies the count and voters from the
 * parsed VoteResult. An error object is shown in a dialog, a request failure is only logged, and
 * other codes change nothing.
 */
package pl.brivinor.wykop.activities;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class EntryVoteCallback implements FutureCallback<Response<String>> {

  final EntryActivity activity;
  final int position;
  final Entry entry;
  final RelativeLayout layout;
  final TextView voteText;

  EntryVoteCallback(EntryActivity activity, int position, Entry entry, RelativeLayout layout, TextView view) {
    this.activity = activity;
    this.position = position;
    this.entry = entry;
    this.layout = layout;
    this.voteText = view;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    if (e == null) {
      if (response.getHeaders().code() == 200) {
        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
          // A position of 0 sets user_vote to 1 with the green style; any other value sets
          // user_vote to 0 with the gray style.
          if (position == 0) {
            this.entry.setUser_vote(1);
            // The tylko_nocny preference, false when unset, selects the dark drawables and text
            // colors in both branches.
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
              layout.setBackgroundResource(R.drawable.background_vote_green_button_dark);
              voteText.setTextColor(activity.getResources().getColorStateList(android.R.color.white));
            } else {
              layout.setBackgroundResource(R.drawable.background_vote_green_button);
              voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_white_to_black));
            }
          } else {
            this.entry.setUser_vote(0);
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
              layout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
              voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
              layout.setBackgroundResource(R.drawable.background_gray_button_2);
              voteText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
          }
          // The count and voters are taken from the reply rather than changed locally. For
          // example, a reply vote of 5 leaves vote_count at 5 and shows "+ 5".
          this.entry.setVote_count(voteResult.getVote());
          this.entry.setVoters(voteResult.getVoters());

          voteText.setText("+ " + voteResult.getVote());
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
