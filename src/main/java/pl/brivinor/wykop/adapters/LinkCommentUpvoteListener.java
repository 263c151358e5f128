/*
 * Click handler for a link comment's plus button. A logged-in user's tap is passed to the
 * adapter's sendVote with the holder's vote views, and other users get an error dialog.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.ErrorUtil;

class LinkCommentUpvoteListener implements View.OnClickListener {

    final LinkCommentAdapter            adapter;
    final Comment                       comment;
    final LinkCommentAdapter.ViewHolder holder;

    LinkCommentUpvoteListener(LinkCommentAdapter adapter, Comment comment, LinkCommentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.getWykopApplication().isLogged()) {
            // When user_vote is already "1", the tap does nothing and no request goes out.
            if (!comment.getUser_vote().equals("1")) {
                // 0 picks the upvote path in sendVote, and the downvote listener passes 1 for the
                // opposite path.
                adapter.sendVote(0, comment, holder.plusLayout, holder.plusText, holder.minusLayout, holder.minusText);
            }
        } else {
            // No request is made when no user is logged in.
            ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
        }
    }
}
