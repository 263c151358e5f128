/*
 * Click handler for one link comment: a tap passes the comment's author to openProfile on the
 * adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Comment;

class LinkCommentAuthorClickListener implements View.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentAuthorClickListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openProfile(comment.getAuthor());
    }
}
