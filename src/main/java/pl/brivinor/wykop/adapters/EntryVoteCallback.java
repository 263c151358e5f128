/*
 * Completion handler for a vote on one entry. For an HTTP 200 reply without a server error object,
 * it reads the new count and voters, records the user's vote on the entry, restyles the vote
 * button and writes the count as "+ N". The position field decides the direction, and the
 * "tylko_nocny" preference picks dark or light styling. Server error messages are shown in a
 * dialog, exceptions are logged, and non-200 replies change nothing.
 */
package pl.brivinor.wykop.adapters;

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
		
		final EntryAdapter  adapter;
		final int           position;
		final Entry         entry;
		final RelativeLayout layout;
		final TextView       textView;
		
		EntryVoteCallback(EntryAdapter adapter, int position, Entry entry, RelativeLayout layout, TextView textView) {
			this.adapter        = adapter;
			this.position       = position;
			this.entry          = entry;
			this.layout         = layout;
			this.textView       = textView;
		}
		
		@Override
		public void onCompleted(Exception e, Response<String> response) {
			if(e == null){
				if(response.getHeaders().code() == 200){
					Log.getInstance().e("userVote", response.getResult());
					if(JsonHelper.getErrorJson(response.getResult()) != null){
						ErrorUtil.showErrorDialog(adapter.activity, JsonHelper.getErrorJson(response.getResult()).getMessage());
					} else {
						VoteResult voteResult = JsonHelper.getVoteResultJson(response.getResult());
						// Position 0 counts as a vote given and any other value as a vote
						// withdrawn. For example, position 0 with a reply vote of 12 sets
						// user_vote 1, vote_count 12 and the label "+ 12". Position 1 with a reply
						// vote of 11 sets user_vote 0 and the label "+ 11".
						if(position == 0) {
							entry.setUser_vote(1);
							if(adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
								layout.setBackgroundResource(R.drawable.background_vote_green_button_dark);
								textView.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.white));
							} else{
								layout.setBackgroundResource(R.drawable.background_vote_green_button);
								textView.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_white_to_black));
							}
						} else {
							entry.setUser_vote(0);
							if(adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
								layout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
								textView.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_button_dark));
							} else{
								layout.setBackgroundResource(R.drawable.background_vote_button);
								textView.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_black_to_white));
							}
						}
						// Count and voters are copied from the server reply rather than adjusted
						// locally, so the entry mirrors what the server reported.
						entry.setVote_count(voteResult.getVote());
						entry.setVoters(voteResult.getVoters());
						textView.setText("+ " + voteResult.getVote());
					}
				}
			} else {
				Log.getInstance().e("e", "" + e);
			}
			
		}
	}
