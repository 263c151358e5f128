/*
 * Runnable that reloads the link by calling loadLink on the given LinkNewActivity_.
 */
package pl.brivinor.wykop.activities;

class LinkNewRefreshTask implements Runnable {

    final LinkNewActivity_ activity;

    LinkNewRefreshTask(final LinkNewActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.loadLink();
    }
}
