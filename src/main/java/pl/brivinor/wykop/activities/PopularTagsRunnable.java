/*
 * Binds a fixed item list to a later call of the activity's addItems, for any code that accepts a
 * Runnable.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class PopularTagsRunnable implements Runnable {
    private final PopularTagsActivity_ activity;
    private final List items;

    PopularTagsRunnable(PopularTagsActivity_ activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        activity.addItems(items);
    }
}
