/*
 * Opens the profile of a link comment's author on tap, reaching the profile screen through the
 * adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Comment;

class LinkCommentAuthorListener implements View.OnClickListener {

    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentAuthorListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(comment.getAuthor());
    }
}
