package pl.brivinor.wykop.activities;

/**
 * Runnable that calls buildLinkDetails on the given activity.
 */
class LinkActivityRefreshTask implements Runnable {

    final LinkActivity_ activity;

    LinkActivityRefreshTask(final LinkActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.buildLinkDetails();
    }
}
