/*
 * Click listener that toggles the main activity's navigation drawer. It closes drawerView when it
 * is open and opens it otherwise.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    DrawerToggleClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.isDrawerOpen(activity.drawerView)) {
            activity.drawerLayout.closeDrawer(activity.drawerView);
        } else {
            activity.drawerLayout.openDrawer(activity.drawerView);
        }
    }
}
