/*
 * Click handler that opens the entry holding one comment in EntryActivity_, passing the entry id
 * and the comment id as moveToCommentId.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.models.Entrycomment;

class EntryCommentOpenClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment        comment;

    EntryCommentOpenClickListener(EntryCommentAdapter adapter, Entrycomment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        EntryActivity_.intent(adapter.activity).mEntryId(comment.getEntry_id()).moveToCommentId(comment.getId())
                      .start();

        // Zero enter and exit animations make the switch instant.
        adapter.activity.overridePendingTransition(0, 0);
    }
}
