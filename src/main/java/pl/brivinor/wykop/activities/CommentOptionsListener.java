/*
 * Handles a choice from the options dialog for one comment on an entry. The item index is sent to
 * EntryActivity methods that open the author's profile, toggle the author as a receiver, or edit,
 * delete or report the comment. Indices 2 and 3 mean different actions depending on whether the
 * logged-in user wrote the comment or the entry. The index meanings must therefore stay in step
 * with the item list the dialog is built from.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.models.Receiver;

class CommentOptionsListener implements DialogInterface.OnClickListener {

  final EntryActivity activity;
  final Entrycomment entrycomment;

  CommentOptionsListener(EntryActivity activity, Entrycomment entrycomment) {
    this.activity = activity;
    this.entrycomment = entrycomment;
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    switch (i) {
      case 0:
        activity.openProfile(entrycomment.getAuthor());
        break;
      case 1:
        // Membership is checked and removed by the author's login, so picking index 1 twice for
        // the same author first adds a receiver and then removes it. A short toast names the
        // author each time.
        if (!activity.isReceiver(entrycomment.getAuthor())) {
          activity.receivers.add(new Receiver(entrycomment));
          Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.added_receiver, entrycomment.getAuthor()), Toast.LENGTH_SHORT).show();
        } else {
          activity.removeReceiver(entrycomment.getAuthor());
          Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.removed_receiver, entrycomment.getAuthor()), Toast.LENGTH_SHORT).show();
        }
        break;
      // The user's own comment is edited. On the user's own entry, another's comment is deleted
      // (after confirmation). Otherwise it is reported, only when logged in.
      case 2:
        if (entrycomment.getAuthor().equals(activity.wykopApplication.getUserLogin())) {
          activity.editComment(entrycomment);
        } else {
          if (activity.entry.getAuthor().equals(activity.wykopApplication.getUserLogin())) {
            activity.confirmDeleteComment(entrycomment);
          } else {
            if (activity.getWykopApplication().isLogged()) {
              activity.reportComment(entrycomment);
            }
          }
        }
        break;
      // Index 3 deletes the user's own comment (after confirmation) and reports any other one.
      case 3:
        if (entrycomment.getAuthor().equals(activity.wykopApplication.getUserLogin())) {
          activity.confirmDeleteComment(entrycomment);
        } else {
          activity.reportComment(entrycomment);
        }
        break;
    }
  }
}
