/*
 * Switches the main activity's content_frame between the top-level screens chosen in the
 * navigation menu. showFragment maps a menu id to a fragment, reading the id against the logged-in
 * constants or the DEMO_ constants depending on app.isLogged(). When the requested type is already
 * shown, it only closes the drawer. Otherwise a new fragment is only staged in the fragment field
 * with pendingFragment set; replaceFragmentOnStack later commits it and clears the flag. Settings
 * and logout are handed to the activity 200 ms later on the UI thread, and profile is handed over
 * at once.
 */
package pl.brivinor.wykop.controllers;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.fragments.FavoritesFragment;
import pl.brivinor.wykop.fragments.HashTagsNotificationsFragment;
import pl.brivinor.wykop.fragments.MainFragment;
import pl.brivinor.wykop.fragments.MicroblogFragment;
import pl.brivinor.wykop.fragments.MyWykopFragment;
import pl.brivinor.wykop.fragments.NotificationsFragment;
import pl.brivinor.wykop.fragments.PMFragment;
import pl.brivinor.wykop.fragments.SearchFragment;
import pl.brivinor.wykop.fragments.TopFragment;
import pl.brivinor.wykop.fragments.UpcomingFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

@EBean
public class FragmentController {

    @App
    WykopApplication app;
    @RootContext
    MainFragmentActivity activity;

    /**
     * The staged fragment: set by showFragment or setFragment, placed into content_frame by
     * replaceFragmentOnStack, and cleared by setEmptyFragment.
     */
    WykopBaseFragment fragment;

    /**
     * Ids for the logged-in menu. They overlap the DEMO_ ids (1 is both MENU_MAIN and
     * DEMO_MENU_SIGN_IN), so an id has a meaning only together with the login state.
     */
    public static final int MENU_MAIN = 1;
    public static final int MENU_UPCOMING = 2;
    public static final int MENU_TOP = 3;
    public static final int MENU_MICROBLOG = 4;
    public static final int MENU_MYWYKOP = 5;
    public static final int MENU_FAVORITES = 6;
    public static final int MENU_PM = 7;
    public static final int MENU_SEARCH = 9;
    public static final int MENU_SETTINGS = 10;

    public static final int PROFILE = 11;
    public static final int NOTIFICATIONS = 12;
    public static final int HASHTAGS_NOTIFICATIONS = 13;
    public static final int MENU_LOGOUT = 71;

    /**
     * Ids for the menu used when not logged in; showFragment reads them only in its else branch.
     */
    public static final int DEMO_MENU_SIGN_IN = 1;
    public static final int DEMO_MENU_MAIN = 2;
    public static final int DEMO_MENU_UPCOMING = 3;
    public static final int DEMO_MENU_TOP = 4;
    public static final int DEMO_MENU_MICROBLOG = 5;

    public static final int DEMO_MENU_SEARCH = 7;
    public static final int DEMO_MENU_SETTINGS = 8;

    /**
     * True from the moment showFragment stages a fragment until replaceFragmentOnStack commits it;
     * it can also be read and set from outside.
     */
    private boolean pendingFragment = false;

    /**
     * Registers a FragmentBackStackListener on the activity's fragment manager once views are
     * ready; activity must already be set, since it is dereferenced here.
     */
    @AfterViews
    public void prepare() {
        activity.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentBackStackListener(this));
    }

    public void showFragment(int id) {
        // Starts from the fragment now in content_frame, so the staged field is overwritten even
        // when no new fragment follows. For settings, profile, logout and unmatched ids it then
        // just holds the current fragment.
        fragment = getFragment();
        if (app.isLogged()) {
            switch (id) {
                case MENU_MAIN:
                    // The same type is already showing, so the drawer is closed and the method
                    // returns without staging; pendingFragment keeps its previous value.
                    if (fragment != null && fragment instanceof MainFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = MainFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_UPCOMING:
                    if (fragment != null && fragment instanceof UpcomingFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = UpcomingFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_TOP:
                    if (fragment != null && fragment instanceof TopFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = TopFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_MICROBLOG:
                    if (fragment != null && fragment instanceof MicroblogFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = MicroblogFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_MYWYKOP:
                    if (fragment != null && fragment instanceof MyWykopFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = MyWykopFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_FAVORITES:
                    if (fragment != null && fragment instanceof FavoritesFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = FavoritesFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_PM:
                    if (fragment != null && fragment instanceof PMFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = PMFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_SEARCH:
                    if (fragment != null && fragment instanceof SearchFragment) {
                        closeDrawer();
                        return;
                    }
                    // Search and the two notification screens clear the menu's selected positions
                    // before the new fragment is staged.
                    activity.setUnselectedMenuPositions();
                    fragment = SearchFragment.newInstance();
                    pendingFragment = true;
                    break;
                case MENU_SETTINGS:
                    // Nothing is staged here; closeDrawer at the end runs right away, and
                    // openSettings follows 200 ms later.
                    openSettings();
                    break;
                case NOTIFICATIONS:
                    if (fragment != null && fragment instanceof NotificationsFragment) {
                        closeDrawer();
                        return;
                    }
                    activity.setUnselectedMenuPositions();
                    fragment = NotificationsFragment.newInstance();
                    pendingFragment = true;
                    break;
                case HASHTAGS_NOTIFICATIONS:
                    if (fragment != null && fragment instanceof HashTagsNotificationsFragment) {
                        closeDrawer();
                        return;
                    }
                    activity.setUnselectedMenuPositions();
                    fragment = HashTagsNotificationsFragment.newInstance();
                    pendingFragment = true;
                    break;
                case PROFILE:
                    activity.openProfile();
                    break;
                case MENU_LOGOUT:
                    logout();
                    break;
            }
        } else {
            // Not logged in: the same numbers are read as DEMO_ ids, so 1 here means sign-in,
            // which goes through logout().
            switch (id) {
                case DEMO_MENU_MAIN:
                    if (fragment != null && fragment instanceof MainFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = MainFragment.newInstance();
                    pendingFragment = true;
                    break;
                case DEMO_MENU_UPCOMING:
                    if (fragment != null && fragment instanceof UpcomingFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = UpcomingFragment.newInstance();
                    pendingFragment = true;
                    break;
                case DEMO_MENU_TOP:
                    if (fragment != null && fragment instanceof TopFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = TopFragment.newInstance();
                    pendingFragment = true;
                    break;
                case DEMO_MENU_MICROBLOG:
                    if (fragment != null && fragment instanceof MicroblogFragment) {
                        closeDrawer();
                        return;
                    }
                    fragment = MicroblogFragment.newInstance();
                    pendingFragment = true;
                    break;
                case DEMO_MENU_SEARCH:
                    if (fragment != null && fragment instanceof SearchFragment) {
                        closeDrawer();
                        return;
                    }
                    activity.setUnselectedMenuPositions();
                    fragment = SearchFragment.newInstance();
                    pendingFragment = true;
                    break;
                case DEMO_MENU_SETTINGS:
                    activity.setUnselectedMenuPositions();
                    openSettings();
                    break;
                case DEMO_MENU_SIGN_IN:
                    logout();
                    break;
            }
        }
        // Reached by every case that did not return early, including ids that match no case.
        closeDrawer();
    }

    @UiThread(delay = 200)
    public void logout() {
        activity.menuLogout();
    }

    @UiThread(delay = 200)
    public void openSettings() {
        activity.openSettings();
    }

    @UiThread(delay = 200)
    public void openSearch() {
        activity.openSearch();
    }

    public void closeDrawer() {
        activity.closeMenuDrawer();
    }

    /**
     * Commits the staged fragment into content_frame with replace and no back-stack entry,
     * clearing the flag first; commit() schedules the change instead of applying it immediately.
     */
    public void replaceFragmentOnStack() {
        pendingFragment = false;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.commit();
        activity.showToolbar();
    }

    /**
     * Pops entries one at a time with popBackStackImmediate, at least once if any exist, until at
     * most one is left. Three entries go to 2 and then 1 and stop, while a single entry is popped
     * to 0.
     */
    public void clearBackStack() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            do {
                fm.popBackStackImmediate();
            } while (fm.getBackStackEntryCount() > 1);
        }
    }

    /**
     * Returns the fragment in content_frame, or null when it is empty; that fragment must be a
     * WykopBaseFragment, or the cast throws ClassCastException.
     */
    public WykopBaseFragment getFragment() {
        return (WykopBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Stages a fragment directly without setting pendingFragment; it takes effect only through
     * replaceFragmentOnStack.
     */
    public void setFragment(WykopBaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the staged fragment and leaves pendingFragment unchanged.
     */
    public void setEmptyFragment() {
        this.fragment = null;
    }

    public boolean isPendingFragment() {
        return pendingFragment;
    }

    public void setPendingFragment(boolean pendingFragment) {
        this.pendingFragment = pendingFragment;
    }
}
