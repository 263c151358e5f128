/*
 * Confirmation-dialog handler that calls EntryActivity.deleteEntry for the held entry only on the
 * positive button; any other button leaves the entry untouched.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Entry;

class ConfirmEntryDeleteListener implements DialogInterface.OnClickListener {

  final EntryActivity activity;
  final Entry entry;

  ConfirmEntryDeleteListener(EntryActivity activity, Entry entry) {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void onClick(DialogInterface di, int i) {
    switch (i) {
      case DialogInterface.BUTTON_POSITIVE:
        activity.deleteEntry(entry);
    }
  }
}
