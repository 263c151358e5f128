/*
 * Click handler for a link comment's minus button. A logged-in user's tap is passed to the
 * adapter's sendVote with the holder's plus and minus views, and anyone else gets an error dialog.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.ErrorUtil;

class LinkCommentDownvoteListener implements View.OnClickListener {

    final LinkCommentAdapter adapter;
    final Comment comment;
    final LinkCommentAdapter.ViewHolder holder;

    LinkCommentDownvoteListener(LinkCommentAdapter adapter, Comment comment, LinkCommentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.getWykopApplication().isLogged()) {
            // When the comment's user_vote is already "-1", nothing is sent, so repeated taps make
            // no new request.
            if (!comment.getUser_vote().equals("-1")) {
                // The first argument 1 picks this path in sendVote, while the upvote listener
                // passes 0 with the same four views.
                adapter.sendVote(1, comment, holder.plusLayout, holder.plusText, holder.minusLayout, holder.minusText);
            }
        } else {
            // Without a login no request is made and only the error dialog is shown.
            ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
        }
    }
}
