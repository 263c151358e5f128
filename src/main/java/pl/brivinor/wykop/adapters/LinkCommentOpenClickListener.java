/*
 * Click handler that opens the link a comment belongs to in LinkActivity_, passing the link id and
 * the comment id as moveToCommentId.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.models.Comment;

class LinkCommentOpenClickListener implements View.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentOpenClickListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        LinkActivity_.intent(adapter.activity).mLinkId(comment.getLink().getId()).moveToCommentId(comment.getId())
                     .start();

        // Zero enter and exit animations make the switch instant.
        adapter.activity.overridePendingTransition(0, 0);
    }
}
