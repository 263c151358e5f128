/*
 * Confirmation-dialog handler that deletes the held comment through EntryActivity.deleteComment
 * only when the positive button is pressed; any other button matches no case and does nothing.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Entrycomment;

class ConfirmCommentDeleteListener implements DialogInterface.OnClickListener {

  final EntryActivity activity;
  final Entrycomment entryComment;

  ConfirmCommentDeleteListener(EntryActivity activity, Entrycomment entrycomment) {
    this.activity = activity;
    this.entryComment = entrycomment;
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    switch (i) {
      case DialogInterface.BUTTON_POSITIVE:
        activity.deleteComment(entryComment);
    }
  }
}
