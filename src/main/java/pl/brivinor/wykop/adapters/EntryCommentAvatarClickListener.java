/*
 * Opens the comment author's profile through the adapter's activity when a comment's avatar is
 * clicked, using the comment held since construction.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Entrycomment;

class EntryCommentAvatarClickListener implements View.OnClickListener {
    final EntryCommentAdapter adapter;
    final Entrycomment comment;

    EntryCommentAvatarClickListener(EntryCommentAdapter adapter, Entrycomment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openProfile(comment.getAuthor());
    }
}
