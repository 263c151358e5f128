/*
 * Long-press handler for one entry comment that shows the chooser dialog, but only when the
 * adapter's activity is an EntryActivity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.activities.EntryActivity;
import pl.brivinor.wykop.models.Entrycomment;

class EntryCommentChooserLongClickListener implements View.OnLongClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment        comment;

    EntryCommentChooserLongClickListener(EntryCommentAdapter adapter, Entrycomment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        // On any other activity the long press does nothing.
        if (adapter.activity instanceof EntryActivity) {
            ((EntryActivity) adapter.activity).showChooserDialog(comment);
        }

        // False marks the long press as not consumed, so the view's ordinary click may still run
        // afterwards.
        return false;
    }
}
