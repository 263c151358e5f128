/*
 * Drawer toggle that hooks the main activity's drawer open and close events. Closing the drawer
 * swaps in any pending fragment and refreshes the options menu. Opening it refreshes the menu and,
 * for a logged-in user, starts each download that has not yet succeeded: the profile and the two
 * notification counts.
 */
package pl.brivinor.wykop.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainFragmentActivity activity;

    MainDrawerToggle(final MainFragmentActivity activity, final Activity host,
                     final DrawerLayout drawerLayout, final Toolbar toolbar, final int openDrawerContentDescRes,
                     final int closeDrawerContentDescRes) {
        super(host, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        // A fragment chosen while the drawer was open is swapped in here, only after closing has
        // finished.
        if (activity.fragmentController.isPendingFragment()) {
            activity.fragmentController.replaceFragmentOnStack();
        }
        activity.supportInvalidateOptionsMenu();
    }

    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        activity.supportInvalidateOptionsMenu();
        // Data not yet downloaded is fetched when the drawer opens
        if (activity.wykopApplication.isLogged()) {
            // A flag left false, for example after a failed request, makes the next opening of the
            // drawer start that download again.
            if (!activity.profileDownloaded) {
                activity.downloadProfile();
            }
            if (!activity.userNotificationsDownloaded) {
                activity.downloadUserNotificationsCount();
            }
            if (!activity.tagsNotificationsDownloaded) {
                activity.downloadTagsNotificationsCount();
            }
        }
    }
}
