/*
 * Long-press handler that asks the adapter to show its chooser dialog for one link comment.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Comment;

class LinkCommentChooserLongClickListener implements View.OnLongClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentChooserLongClickListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showChooserDialog(comment);
        // False leaves the press unconsumed, so an ordinary click may follow.
        return false;
    }
}
