/*
 * Runnable that only calls scrollToComment on the held activity, on whichever thread runs it.
 */
package pl.brivinor.wykop.activities;

class EntryScrollRunnable implements java.lang.Runnable {

  final EntryActivity_ activity;

  EntryScrollRunnable(EntryActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.scrollToComment();
  }
}
