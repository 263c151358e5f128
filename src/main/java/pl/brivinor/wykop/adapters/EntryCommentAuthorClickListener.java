/*
 * Click handler for one entry comment: a tap passes the comment's author to the adapter's own
 * openProfile, not straight to the activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entrycomment;

class EntryCommentAuthorClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment        comment;

    EntryCommentAuthorClickListener(EntryCommentAdapter adapter, Entrycomment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.openProfile(comment.getAuthor());
    }
}
