package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.activities.LinkActivity;
import pl.brivinor.wykop.models.Comment;

class LinkCommentMenuListener implements DialogInterface.OnClickListener {
    final LinkCommentAdapter adapter;
    final Comment            comment;

    LinkCommentMenuListener(LinkCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the menu item index. Item order must be profile, reply, edit or report, then
        // delete. A guest's list has no reply, so its later items move up one index here.
        if (which > 0 && !adapter.activity.getWykopApplication().isLogged()) {
            which++;
        }
        switch (which) {
            case 0:
                adapter.activity.openProfile(comment.getAuthor());
                break;
            case 1:
                adapter.replyToComment(comment);
                break;
            case 2:
                // Item 2 edits only the user's own comment on LinkActivity. Otherwise it reports
                // the comment.
                if (comment.getAuthor().equals(adapter.activity.getWykopApplication().getUserLogin())
                    && adapter.activity instanceof LinkActivity) {
                    adapter.editComment(comment);
                }
                else {
                    adapter.reportComment(comment);
                }

                break;
            case 3:
                adapter.confirmDeleteComment(comment);
                break;
        }
    }
}
