/*
 * Dialog-item handler for a two-item menu on a link comment: item 0 opens the author's profile and
 * item 1 reports the comment through the adapter.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Comment;

class LinkCommentShortMenuListener implements DialogInterface.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentShortMenuListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's items must be listed in this order; any other index does nothing.
        switch (which) {
            case 0:
                adapter.activity.openProfile(comment.getAuthor());
                break;
            case 1:
                adapter.reportComment(comment);
                break;
        }
    }
}
