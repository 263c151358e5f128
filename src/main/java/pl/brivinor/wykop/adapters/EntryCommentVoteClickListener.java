/*
 * Handles a comment's vote button. For logged-in users it calls adapter.voteComment with the
 * comment's current user vote and the holder's vote layout and text. Other users see only an error
 * dialog saying the option needs a login.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.tools.ErrorUtil;

class EntryCommentVoteClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment comment;
    final EntryCommentAdapter.EntryCommentViewHolder holder;

    EntryCommentVoteClickListener(EntryCommentAdapter adapter, Entrycomment comment, EntryCommentAdapter.EntryCommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.getWykopApplication().isLogged()) {
            adapter.voteComment(comment.getUser_vote(), comment, holder.voteLayout, holder.vote);
        } else {
            ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
        }
    }
}
