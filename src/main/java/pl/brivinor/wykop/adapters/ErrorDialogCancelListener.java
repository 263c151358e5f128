/*
 * Button handler for an error dialog that cancels the dialog, whichever button was pressed.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    final LinkCommentVoteCallback parent;

    ErrorDialogCancelListener(LinkCommentVoteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
