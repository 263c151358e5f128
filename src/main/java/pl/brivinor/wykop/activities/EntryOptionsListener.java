package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Receiver;

/**
 * Indices follow the entry options dialog: 0 opens the profile, 1 toggles the receiver; on the
 * user's own entry 2 edits and 3 asks to delete, on another's entry 2 reports.
 */
class EntryOptionsListener implements DialogInterface.OnClickListener {

  final EntryActivity activity;
  final Entry entry;

  EntryOptionsListener(EntryActivity activity, Entry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    switch (i) {
      case 0:
        activity.openProfile(entry.getAuthor());
        break;
      case 1:
        if (!activity.isReceiver(entry.getAuthor())) {
          activity.receivers.add(new Receiver(entry));
        } else {
          activity.removeReceiver(entry.getAuthor());
        }

        break;
      case 2:
        if (entry.getAuthor().equals(activity.wykopApplication.getUserLogin())) {
          activity.editEntry(entry);
        } else {
          // Reporting needs a login. For guests this option does nothing.
          if (activity.getWykopApplication().isLogged()) {
            activity.reportEntry(entry);
          }
        }
        break;
      case 3:
        activity.confirmDeleteEntry(entry);
        break;
    }
  }
}
