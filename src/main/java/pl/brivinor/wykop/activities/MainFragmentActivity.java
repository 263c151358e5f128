/*
 * prepare() sets up the drawer screen. It installs the toolbar and the drawer toggle first, then
 * the header and the menu list, and finally the first fragment, posted to the UI thread. The
 * logged-in state in wykopApplication decides the header, the menu layout, the start screen and
 * whether the notification action is honoured. Menu ids double as indexes into menuItems, which
 * selectMenuPosition uses to highlight the current entry. The download methods fetch the profile
 * and the two notification counts with signed Ion calls, and refreshHeader runs all three for a
 * logged-in user.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.MenuAdapter;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.WykopBaseFragment;
import pl.brivinor.wykop.models.MenuDivider;
import pl.brivinor.wykop.models.MenuObj;
import pl.brivinor.wykop.models.MenuPosition;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * The hub: a drawer menu whose rows switch the fragment shown in R.id.content_frame through
 * FragmentController. A row's list position (header excluded) is the controller's id, so the
 * logged-in and the guest menus differ.
 */
@EActivity(R.layout.activity_main_drawer)
public class MainFragmentActivity extends WykopBaseActivity {

    /**
     * Action of the intent the notification poller posts; it opens the notifications fragment.
     */
    public static final String ACTION_SHOW_NOTIFICATIONS = "show_notifications";

    /**
     * Injected bean that owns the fragment in the content frame and any fragment waiting to be
     * committed.
     */
    @Bean
    FragmentController fragmentController;

    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewById(R.id.left_drawer)
    View drawerView;
    @ViewById(R.id.menu_list)
    ListView menuList;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    /**
     * buildMenu fills it and MenuAdapter shares it. The same list instance is kept, so
     * notifyDataSetChanged shows changes to its entries.
     */
    ArrayList<MenuObj> menuItems = new ArrayList<>();
    MenuAdapter menuAdapter;
    /**
     * Assigned in prepare(); onOptionsItemSelected checks it for null.
     */
    MainDrawerToggle drawerToggle;

    /**
     * Header views, found in addMenuHeader; the two counter texts get click handlers only for a
     * logged-in user.
     */
    ImageView avatarImage;
    TextView loginText;
    TextView userNotificationsCountText;
    TextView tagsNotificationsCountText;

    boolean profileDownloaded = false;
    boolean userNotificationsDownloaded = false;
    boolean tagsNotificationsDownloaded = false;

    @AfterViews
    void prepare() {
        // The toolbar has to be the action bar before the toggle is built around it.
        setSupportActionBar(toolbar);

        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Calling syncState after the listener is added matches the toggle icon to the drawer's
        // current open or closed state.
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        toolbar.setNavigationOnClickListener(new DrawerToggleClickListener(this));

        // The header is added before setAdapter, which ListView requires on older platforms. The
        // menu is built before the adapter receives the list.
        addMenuHeader();
        buildMenu();
        menuAdapter = new MenuAdapter(this, menuItems);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));

        // The first fragment is shown once onCreate has returned.
        showStartFragment();
    }

    private void addMenuHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_menu_header, menuList, false);
        avatarImage = (ImageView) header.findViewById(R.id.menu_header_avatar);
        loginText = (TextView) header.findViewById(R.id.menu_header_login);
        userNotificationsCountText = (TextView) header.findViewById(R.id.menu_header_notifications_count);
        tagsNotificationsCountText = (TextView) header.findViewById(R.id.menu_header_tags_count);
        View countersLayout = header.findViewById(R.id.menu_header_counters);

        // A guest sees the guest label instead of a login, and no counters.
        if (wykopApplication.isLogged()) {
            loginText.setText(wykopApplication.getUserLogin());
            avatarImage.setOnClickListener(new ProfileClickListener(this));
            userNotificationsCountText.setOnClickListener(new ShowNotificationsClickListener(this));
            tagsNotificationsCountText.setOnClickListener(new ShowHashtagsNotificationsClickListener(this));
            countersLayout.setVisibility(View.VISIBLE);
        } else {
            loginText.setText(R.string.drawer_guest);
            countersLayout.setVisibility(View.GONE);
        }
        // Not selectable: a click on it maps to id 0, which no menu uses.
        menuList.addHeaderView(header, null, false);
    }

    /**
     * Index in menuItems = FragmentController id; dividers fill the ids no screen uses.
     */
    private void buildMenu() {
        // Clearing first lets buildMenu run again without duplicating rows.
        menuItems.clear();
        // The leading divider takes index 0, so the first real entry is at index 1.
        menuItems.add(new MenuDivider());
        if (wykopApplication.isLogged()) {
            // The third argument marks small entries. The large ones are the content lists, and
            // only they can be highlighted by selectMenuPosition.
            menuItems.add(new MenuPosition(getString(R.string.title_main), 0, false));      // 1
            menuItems.add(new MenuPosition(getString(R.string.title_upcoming), 0, false)); // 2
            menuItems.add(new MenuPosition(getString(R.string.drawer_top), 0, false));     // 3
            menuItems.add(new MenuPosition(getString(R.string.title_microblog), 0, false)); // 4
            menuItems.add(new MenuPosition(getString(R.string.title_my_wykop), 0, false)); // 5
            menuItems.add(new MenuPosition(getString(R.string.title_favorites), 0, false)); // 6
            menuItems.add(new MenuPosition(getString(R.string.title_pm), 0, false));       // 7
            menuItems.add(new MenuDivider());                                                    // 8
            menuItems.add(new MenuPosition(getString(R.string.drawer_search), 0, true));   // 9
            menuItems.add(new MenuPosition(getString(R.string.title_settings), 0, true));  // 10
            menuItems.add(new MenuPosition(getString(R.string.drawer_profile), 0, true));  // 11
            menuItems.add(new MenuPosition(getString(R.string.title_notifications), 0, true)); // 12
            menuItems.add(new MenuPosition(getString(R.string.title_hashtags_notifications), 0, true)); // 13
        } else {
            // In guest mode sign-in takes index 1 and every list moves down by one, which is why
            // the guest ids differ from the logged-in ones.
            menuItems.add(new MenuPosition(getString(R.string.drawer_sign_in), 0, true));  // 1
            menuItems.add(new MenuPosition(getString(R.string.title_main), 0, false));      // 2
            menuItems.add(new MenuPosition(getString(R.string.title_upcoming), 0, false)); // 3
            menuItems.add(new MenuPosition(getString(R.string.drawer_top), 0, false));     // 4
            menuItems.add(new MenuPosition(getString(R.string.title_microblog), 0, false)); // 5
            menuItems.add(new MenuDivider());                                                    // 6
            menuItems.add(new MenuPosition(getString(R.string.drawer_search), 0, true));   // 7
            menuItems.add(new MenuPosition(getString(R.string.title_settings), 0, true));  // 8
        }
    }

    /**
     * The notification intent opens the notifications; otherwise the start view from the settings
     * (a menu id), by default the main page.
     */
    @UiThread
    void showStartFragment() {
        // A guest launched with this action skips this branch and gets the normal start screen.
        if (ACTION_SHOW_NOTIFICATIONS.equals(getIntent().getAction()) && wykopApplication.isLogged()) {
            fragmentController.showFragment(FragmentController.NOTIFICATIONS);
            return;
        }
        int defaultId = wykopApplication.isLogged() ? FragmentController.MENU_MAIN : FragmentController.DEMO_MENU_MAIN;
        int id;
        try {
            // start_view is stored as a string; a stored value such as "abc" fails to parse, and
            // the default id is used.
            id = Integer.parseInt(getSharedPref().getString("start_view", "" + defaultId));
        } catch (NumberFormatException e) {
            id = defaultId;
        }
        // Only the list screens can start; any other id (e.g. one kept from the other mode) falls
        // back to the main page.
        boolean startable = wykopApplication.isLogged()
                ? (id >= FragmentController.MENU_MAIN && id <= FragmentController.MENU_PM) || id == FragmentController.MENU_SEARCH
                : (id >= FragmentController.DEMO_MENU_MAIN && id <= FragmentController.DEMO_MENU_MICROBLOG) || id == FragmentController.DEMO_MENU_SEARCH;
        if (!startable) {
            id = defaultId;
        }
        // The fragment is shown before the highlight. Search starts with nothing highlighted,
        // because its entry is small.
        fragmentController.showFragment(id);
        selectMenuPosition(id);
    }

    /**
     * Fetches the drawer header again: avatar and both counters.
     */
    @UiThread
    void refreshHeader() {
        // A guest makes no requests, and the header keeps its guest label.
        if (wykopApplication.isLogged()) {
            downloadProfile();
            downloadUserNotificationsCount();
            downloadTagsNotificationsCount();
        }
    }

    private void selectMenuPosition(int id) {
        // Every entry is cleared first, so at most one stays selected.
        for (MenuObj menuObj : menuItems) {
            if (menuObj instanceof MenuPosition) {
                ((MenuPosition) menuObj).setSelected(false);
            }
        }
        // The id is used as an index into menuItems. An id outside the list, or one pointing at a
        // divider or a small entry, leaves every entry unselected.
        if (id > 0 && id < menuItems.size() && menuItems.get(id) instanceof MenuPosition
                && !((MenuPosition) menuItems.get(id)).isSmall()) {
            ((MenuPosition) menuItems.get(id)).setSelected(true);
        }
        // Redraws the rows so the change in selection shows.
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent means later getIntent calls see the new action, not the one the
        // activity was first started with.
        setIntent(intent);
        // Unlike the start path, this also refreshes the header so the counters are current.
        if (ACTION_SHOW_NOTIFICATIONS.equals(intent.getAction()) && wykopApplication.isLogged()) {
            fragmentController.showFragment(FragmentController.NOTIFICATIONS);
            refreshHeader();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap handled by the toggle is consumed here; other items go on to super.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the drawer; a fragment picked while it was open is committed by MainDrawerToggle when
     * it has closed, one picked with the drawer closed is committed here.
     */
    public void closeMenuDrawer() {
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else if (fragmentController.isPendingFragment()) {
            fragmentController.replaceFragmentOnStack();
        }
    }

    public void setUnselectedMenuPositions() {
        // Clears the selection the same way as selectMenuPosition, but highlights nothing.
        for (MenuObj menuObj : menuItems) {
            if (menuObj instanceof MenuPosition) {
                ((MenuPosition) menuObj).setSelected(false);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Own profile.
     */
    public void openProfile() {
        // Passes the stored login to the one-argument openProfile.
        openProfile(wykopApplication.getUserLogin());
    }

    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        // Both transition animations are 0, so the switch is not animated.
        overridePendingTransition(0, 0);
    }

    public void openSearch() {
        // The search id depends on the mode, because the guest and logged-in menus number their
        // entries differently.
        fragmentController.showFragment(wykopApplication.isLogged() ? FragmentController.MENU_SEARCH
                : FragmentController.DEMO_MENU_SEARCH);
    }

    /**
     * Drops the session and returns to the sign-in screen.
     */
    public void menuLogout() {
        wykopApplication.logout();
        // The guest flag is cleared along with the session before the sign-in screen starts.
        getPrefs().guestUser().put(false);
        startActivity(SignInActivity_.intent(this).get());
        // Finishing right after starting sign-in removes this screen from the back stack.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Rebuilds the screen with the theme now chosen.
     */
    public void changeTheme() {
        // recreate() builds the activity again, and prepare() rebuilds the drawer under the new
        // theme.
        recreate();
    }

    public void showToolbar() {
        showToolbar(toolbar);
    }

    public void showToolBarHeaderView(View view) {
        showToolbar(view);
    }

    public void downloadProfile() {
        // The URL carries the login and the user key. The apisign header is the MD5 of the app
        // secret followed by this exact URL, so the same string is both signed and loaded.
        String url = "https://a.wykop.pl/profile/index/" + wykopApplication.getUserLogin()
                + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileLoadCallback(this));
    }

    public void downloadUserNotificationsCount() {
        String url = "https://a.wykop.pl/mywykop/notificationscount/appkey,YOUR_APP_KEY,userkey,"
                + wykopApplication.getUserKey();
        // UserCountTypeToken sets the type the response is parsed into before
        // UserNotificationsCountCallback receives it.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .as(new UserCountTypeToken(this))
                .withResponse()
                .setCallback(new UserNotificationsCountCallback(this));
    }

    public void downloadTagsNotificationsCount() {
        String url = "https://a.wykop.pl/mywykop/hashtagsnotificationscount/appkey,YOUR_APP_KEY,userkey,"
                + wykopApplication.getUserKey();
        // Signed in the same way as the other requests; TagsCountTypeToken sets the type parsed
        // for TagsCountCallback.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .as(new TagsCountTypeToken(this))
                .withResponse()
                .setCallback(new TagsCountCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer is closed, then the current fragment may
        // consume the press, and only then does the exit path run.
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
            return;
        }
        WykopBaseFragment fragment = fragmentController.getFragment();
        // A fragment that returns true keeps the activity open.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        // confirm_exit defaults to true, so the question appears unless the setting is turned off.
        if (getSharedPref().getBoolean("confirm_exit", true)) {
            // One listener handles both the yes and the no button.
            ExitDialogClickListener listener = new ExitDialogClickListener(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.drawer_exit_question)
                    .setPositiveButton(R.string.yes, listener)
                    .setNegativeButton(R.string.no, listener)
                    .show();
        } else {
            finish();
        }
    }
}
