/*
 * Binds a RelatedLinksActivity_ to a fixed item list so that its superAddMoreItems call can be
 * handed on as a Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class RelatedLinksAddItemsRunnable implements Runnable {

    final RelatedLinksActivity_ activity;
    final List items;

    RelatedLinksAddItemsRunnable(RelatedLinksActivity_ activity, List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        activity.superAddMoreItems(items);
    }
}
