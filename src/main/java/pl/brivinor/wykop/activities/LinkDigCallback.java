/*
 * Applies the reply to digging a link. On an HTTP 200 without an error object, it parses a
 * VoteResult, turns the button green when the result reports success, and updates the link's vote
 * state and counts. An error object is shown in a dialog; a failure is only logged.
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

class LinkDigCallback implements FutureCallback<Response<String>> {

  final LinkActivity activity;

  final RelativeLayout layout;
  final ImageView image;
  final Link link;

  LinkDigCallback(LinkActivity activity, RelativeLayout layout, ImageView view, Link link) {
    this.activity = activity;
    this.layout = layout;
    this.image = view;
    this.link = link;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {

    if (e == null) {
      if (response.getHeaders().code() == 200) {

        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
          Log.getInstance().e("dig:voteResult", "" + response.getResult());
          // Only the styling depends on isSuccess. The link is marked "dig" and its vote and
          // report counts are overwritten from the reply even when isSuccess is false.
          if (voteResult.isSuccess()) {
            // Unlike the cancel and entry vote callbacks, this green style ignores the tylko_nocny
            // preference and always uses the light drawable.
            layout.setBackgroundResource(R.drawable.background_vote_green_button);
            image.setImageResource(R.drawable.ic_action_good_dark);
          }
          this.link.setUser_vote("dig");
          this.link.setVote_count(voteResult.getVote());
          this.link.setReport_count(voteResult.getReport_count());
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
