/*
 * Dialog-item handler with a single active item: index 0 opens the comment author's profile
 * through the activity.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Comment;

class LinkCommentProfileListener implements DialogInterface.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentProfileListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index is ignored, so extra items in the dialog would do nothing here.
        switch (which) {
            case 0:
                adapter.activity.openProfile(comment.getAuthor());
                break;
        }
    }
}
