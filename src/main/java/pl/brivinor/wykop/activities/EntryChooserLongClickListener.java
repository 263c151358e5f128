/*
 * On a long press, shows the chooser dialog for the activity's current entry and returns false, so
 * the long click is not consumed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class EntryChooserLongClickListener implements View.OnLongClickListener {

  final EntryActivity activity;

  EntryChooserLongClickListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onLongClick(View v) {
    activity.showChooserDialog(activity.entry);
    return false;
  }
}
