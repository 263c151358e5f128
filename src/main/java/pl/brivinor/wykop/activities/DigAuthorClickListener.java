/*
 * Opens the profile of the tapped voter. The dialog's item index is used directly as an index into
 * the digs array, so the dialog must list the digs in the same order.
 */
package pl.brivinor.wykop.activities;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Dig;

class DigAuthorClickListener implements DialogInterface.OnClickListener {

  final EntryActivity activity;
  final Dig[] digs;

  DigAuthorClickListener(EntryActivity activity, Dig[] digs) {
    this.activity = activity;
    this.digs = digs;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.openProfile(digs[which].getAuthor());
  }
}
