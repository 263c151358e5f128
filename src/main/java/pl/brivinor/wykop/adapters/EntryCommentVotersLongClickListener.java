/*
 * Long-press handler that hands one entry comment's voters to the adapter's showDiggers.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entrycomment;

class EntryCommentVotersLongClickListener implements View.OnLongClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment        comment;

    EntryCommentVotersLongClickListener(EntryCommentAdapter adapter, Entrycomment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showDiggers(comment.getVoters());
        // False leaves the press unconsumed, so the view's ordinary click may still follow.
        return false;
    }
}
