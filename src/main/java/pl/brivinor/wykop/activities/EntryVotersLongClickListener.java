/*
 * On a long press, shows the voters of the activity's current entry, read at press time; it
 * returns false, leaving the event unconsumed.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class EntryVotersLongClickListener implements View.OnLongClickListener {

  final EntryActivity activity;

  EntryVotersLongClickListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onLongClick(View v) {
    activity.showDiggers(activity.entry.getVoters());
    return false;
  }
}
