/*
 * Handler for a delete confirmation dialog on one link comment: only the positive button calls the
 * adapter's deleteComment.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Comment;

class LinkCommentConfirmListener implements DialogInterface.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentConfirmListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative, neutral or any other button index falls through the switch and does nothing,
        // so the comment stays.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                adapter.deleteComment(comment);
                break;
        }
    }
}
