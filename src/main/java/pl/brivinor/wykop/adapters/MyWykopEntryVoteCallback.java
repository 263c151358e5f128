/*
 * Handles the server reply to a vote on an entry and updates the entry model and its vote button.
 * A JSON error in the reply is shown in a dialog. Otherwise the position value sets the new
 * user_vote, and the button colors are picked by vote state and by the "tylko_nocny" preference.
 * Then the vote count and the voters from the reply are copied onto the entry and shown.
 */
package pl.brivinor.wykop.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.MywykopEntry;
import pl.brivinor.wykop.models.VoteResult;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class MyWykopEntryVoteCallback implements FutureCallback<Response<String>> {

    final MyWykopAdapter adapter;
    /**
     * Picks the branch below: 0 records user_vote 1 with green styling, and any other value
     * records user_vote 0 with gray styling.
     */
    final int               position;
    final MywykopEntry      entry;
    final RelativeLayout    layout;
    final TextView          view;

    MyWykopEntryVoteCallback(MyWykopAdapter adapter, int position, MywykopEntry entry, RelativeLayout layout, TextView view) {
        this.adapter = adapter;
        this.position = position;
        this.entry = entry;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onCompleted(Exception e, Response<String> responseString) {
        // A failed request only gets logged, and the entry and button keep their current state.
        if (e == null) {
            // Replies with any status other than 200 are ignored without a message.
            if (responseString.getHeaders().code() == 200) {
                // A body can carry an error object even with status 200, so it is checked before
                // the vote result is parsed.
                if (JsonHelper.getErrorJson(responseString.getResult()) != null) {
                    ErrorUtil.showErrorDialog(adapter.activity, JsonHelper.getErrorJson(responseString.getResult()).getMessage());
                } else {
                    VoteResult result = JsonHelper.getVoteResultJson(responseString.getResult());
                    if (position == 0) {
                        entry.setUser_vote(1);
                        // "tylko_nocny" defaults to false, so the light drawables are used until
                        // the preference is set.
                        if (adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                            layout.setBackgroundResource(R.drawable.background_vote_green_button_dark);
                            view.setTextColor(adapter.activity.getResources().getColorStateList(android.R.color.white));
                        } else {
                            layout.setBackgroundResource(R.drawable.background_vote_green_button);
                            view.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_white_to_gray));
                        }
                    } else {
                        entry.setUser_vote(0);
                        if (adapter.activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                            layout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                            view.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_gray_dark));
                        } else {
                            layout.setBackgroundResource(R.drawable.background_vote_button);
                            view.setTextColor(adapter.activity.getResources().getColorStateList(R.color.text_gray_to_white));
                        }
                    }
                    // Count and voters come from the server reply, not from adding or subtracting
                    // locally, so the model matches the server.
                    entry.setVote_count(result.getVote());
                    entry.setVoters(result.getVoters());
                    // The label is the count with a prefix, so a vote of 12 shows as "+ 12".
                    view.setText("+ " + result.getVote());
                }
            }
        } else {
            // The exception's toString is logged; the "" + e form also copes with a null message.
            Log.getInstance().e("e", "" + e);
        }
    }
}
