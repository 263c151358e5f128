/*
 * Runnable that calls load on the given MainFragmentActivity_ when it runs.
 */
package pl.brivinor.wykop.activities;

class MainLoadRunnable implements Runnable {


    final MainFragmentActivity_ activity;

    MainLoadRunnable(final MainFragmentActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.load();
    }
}
