/*
 * Opens the profile of the entry's author, reading activity.entry at click time so a reloaded
 * entry is used.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class EntryAuthorClickListener implements View.OnClickListener {

  final EntryActivity activity;

  EntryAuthorClickListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openProfile(activity.entry.getAuthor());
  }
}
