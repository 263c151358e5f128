/*
 * Click listener whose onClick has an empty body, so taps on the view it is set on trigger no
 * action.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class NoOpEntryClickListener implements View.OnClickListener {

  final EntryActivity activity;

  NoOpEntryClickListener(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    //do nothing
  }
}
