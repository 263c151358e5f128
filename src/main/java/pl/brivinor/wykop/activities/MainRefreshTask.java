/*
 * Runnable that calls refresh on the given MainFragmentActivity_ when it runs.
 */
package pl.brivinor.wykop.activities;

class MainRefreshTask implements Runnable {

    final MainFragmentActivity_ activity;

    MainRefreshTask(final MainFragmentActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.refresh();
    }
}
