/*
 * Handles taps on the entry's vote button. For a logged-in user, it sends the vote with the
 * entry's user_vote as read at click time. Anyone else gets an error dialog saying the option is
 * only for logged-in users.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.ErrorUtil;

class EntryVoteClickListener implements View.OnClickListener {

  final EntryActivity activity;

  final RelativeLayout layout;
  final TextView view;

  EntryVoteClickListener(EntryActivity activity, RelativeLayout layout, TextView view) {
    this.activity = activity;
    this.layout = layout;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (activity.getWykopApplication().isLogged()) {
      activity.sendVote(activity.entry.getUser_vote(), activity.entry, layout, view);
    } else {
      ErrorUtil.showErrorDialog(activity,
          activity.getString(R.string.error_option_available_only_for_logged_users)
      );
    }
  }
}
