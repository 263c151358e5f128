/*
 * Applies the reply to cancelling a vote on a link. On an HTTP 200 without an error object, it
 * parses a VoteResult. When that result reports success, it resets both the up and down buttons to
 * the neutral gray style and marks the link as not voted. Both buttons are reset together, so the
 * reset works whichever vote was active.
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

class LinkVoteCancelCallback implements FutureCallback<Response<String>> {

  final LinkActivity activity;

  final RelativeLayout upLayout, downLayout;
  final ImageView upImage, downImage;
  final Link link;

  LinkVoteCancelCallback(LinkActivity activity, RelativeLayout upLayout, ImageView upImage, RelativeLayout downLayout, ImageView downImage, Link link) {
    this.activity = activity;
    this.upLayout = upLayout;
    this.upImage = upImage;
    this.downLayout = downLayout;
    this.downImage = downImage;
    this.link = link;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    if (e == null) {
      if (response.getHeaders().code() == 200) {
        // An error object in a 200 body is shown to the user and leaves the buttons and counts
        // unchanged.
        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
          Log.getInstance().e("cancel:voteResult", "" + response.getResult());
          if (voteResult.isSuccess()) {
            // The tylko_nocny preference, false when unset, selects the dark gray drawables and
            // dark icons; otherwise the light variants are used.
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
              upLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
              upImage.setImageResource(R.drawable.ic_action_good_dark);
              downLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
              downImage.setImageResource(R.drawable.ic_action_bad_dark);
            } else {
              upLayout.setBackgroundResource(R.drawable.background_gray_button_2);
              upImage.setImageResource(R.drawable.ic_action_good);
              downLayout.setBackgroundResource(R.drawable.background_gray_button_2);
              downImage.setImageResource(R.drawable.ic_action_bad);
            }
            // "false" marks no vote.
            this.link.setUser_vote("false");
          }
          // The vote and report counts come from the reply even when isSuccess is false.
          this.link.setVote_count(voteResult.getVote());
          this.link.setReport_count(voteResult.getReport_count());
        }
      }
    } else {
      // Request failures are only logged, so the buttons keep the look they had before the cancel.
      Log.getInstance().e("e", "" + e);
    }
  }
}
