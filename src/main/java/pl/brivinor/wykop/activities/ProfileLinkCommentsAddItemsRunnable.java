/*
 * Binds a ProfileLinkCommentsActivity_ to a fixed item list so that appending them can be handed
 * on as a Runnable and run later.
 */
package pl.brivinor.wykop.activities;

import java.util.List;

class ProfileLinkCommentsAddItemsRunnable implements Runnable {

    final ProfileLinkCommentsActivity_ activity;
    final List items;

    ProfileLinkCommentsAddItemsRunnable(ProfileLinkCommentsActivity_ activity,
                            List items) {

        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {

        // The append goes through the static runSuperAddMoreItems helper, with the activity passed
        // in, rather than through an instance call.
        ProfileLinkCommentsActivity_.runSuperAddMoreItems(activity, items);
    }
}
