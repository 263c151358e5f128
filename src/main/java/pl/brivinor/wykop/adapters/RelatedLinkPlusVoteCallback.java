/*
 * Completion handler for a plus vote on a related link. For an HTTP 200 reply without an error
 * object, it marks the up slot green and resets the down slot to gray, choosing dark variants when
 * "tylko_nocny" is true. It then stores user_vote 1 and the server's count on the link and shows
 * that count. Error messages go to a dialog, exceptions go to the log, and non-200 replies change
 * nothing.
 */
package pl.brivinor.wykop.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class RelatedLinkPlusVoteCallback implements FutureCallback<Response<String>> {
		
		final RelatedLinkAdapter  adapter;
		final Relatedlink link;
		final RelativeLayout upLayout;
		final ImageView      upIcon;
		final RelativeLayout downLayout;
		final ImageView      downIcon;
		final TextView       voteCountView;
		
		RelatedLinkPlusVoteCallback(RelatedLinkAdapter adapter, RelativeLayout upLayout, ImageView upIcon, RelativeLayout downLayout, ImageView downIcon, Relatedlink link, TextView voteCountView) {
			this.adapter       = adapter;
			this.upLayout      = upLayout;
			this.upIcon        = upIcon;
			this.downLayout    = downLayout;
			this.downIcon      = downIcon;
			this.link          = link;
			this.voteCountView = voteCountView;
		}
		
		@Override
		public void onCompleted(Exception e, Response<String> response) {
			if(e == null){
				if(response.getHeaders().code() == 200){
					Log.getInstance().e("dig:voteResult", "" + response.getResult());
					if(JsonHelper.getErrorJson(response.getResult()) != null){
						ErrorUtil.showErrorDialog(adapter.activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
					} else {
						VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
						// The plus listener passes the vote views as up and the report views as
						// down, the reverse of the minus path, so "up" is always the side just
						// chosen. That side gets the dark good icon in either theme.
						upLayout.setBackgroundResource(R.drawable.background_vote_green_button);
						upIcon.setImageResource(R.drawable.ic_action_good_dark);
						if(adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
							downLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
							downIcon.setImageResource(R.drawable.ic_action_bad_dark);
						} else{
							downLayout.setBackgroundResource(R.drawable.background_gray_button_2);
							downIcon.setImageResource(R.drawable.ic_action_bad);
						}
						link.setUser_vote(1);
						// The count is taken from the reply rather than incremented locally. For
						// example, a reply with vote 8 sets vote_count 8 and shows "8".
						link.setVote_count(voteResult.getVote());
						voteCountView.setText("" + voteResult.getVote());
					}
				}
			} else {
				Log.getInstance().e("e", "" + e);
			}
		}
	};
