package pl.brivinor.wykop.activities;

/**
 * Runnable that runs the base clearListView on the given activity (posted by clearListView).
 */
class LinkActivityRefreshTask implements Runnable {

    final LinkActivity_ activity;

    LinkActivityRefreshTask(final LinkActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.superClearListView();
    }
}
