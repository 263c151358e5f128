/*
 * Shows the signed-in user's hashtag notifications from the wykop API as a paged list that can be
 * refreshed and marked as read. Once the views are bound, prepare registers the swipe container,
 * adds a list footer and starts loadNotifications for the current page. loadNotifications builds
 * and signs the request URL and passes the response to HashTagsNotificationsLoadCallback.
 * addMoreItems appends a page and clears loadingMore, while onRefresh restarts at page 1 and asks
 * the activity to recount tag notifications. The read menu item calls markAllAsRead, and
 * setLoadingState hides that item while work is running.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.adapters.NotificationsAdapter;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main_observable)
public class HashTagsNotificationsFragment extends WykopBaseFragment {

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;

    @ViewById(R.id.main_list)
    ListView listView;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    NotificationsAdapter adapter;
    View footerDivider;
    ArrayList<Notification> items = new ArrayList<Notification>();
    /**
     * Set only when a page after the first is requested, and cleared again by addMoreItems.
     */
    boolean loadingMore = false;
    /**
     * One-based page number that goes into the request URL; onRefresh sets it back to 1.
     */
    int page = 1;

    /**
     * Stays null until onCreateOptionsMenu runs, so setLoadingState does nothing before the menu
     * exists.
     */
    private MenuItem readMenuItem;

    /**
     * The last instance whose onCreate ran; getInstance returns null until one has been created.
     */
    private static HashTagsNotificationsFragment current;

    /**
     * Returns HashTagsNotificationsFragment_, the subclass that binds the views and moves
     * addMoreItems onto the main thread.
     */
    public static HashTagsNotificationsFragment newInstance() {
        return new HashTagsNotificationsFragment_();
    }

    public static HashTagsNotificationsFragment getInstance() {
        return current;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @AfterViews
    public void prepare() {
        this.setSwipeRefreshLayout(swipeRefreshLayout);

        // The returned divider view is kept in footerDivider.
        footerDivider = addFooterDivider(listView);

        // The first load uses page 1, the field's starting value.
        loadNotifications();
    }

    final void initScrollListener() {
        // The listener is given this fragment so it can reach the fragment's paging state.
        listView.setOnScrollListener(new HashTagsNotificationsScrollListener(this));
    }

    final void loadNotifications() {
        String url;

        // Parameters are comma-separated key,value pairs in the path, so page 2 ends the URL with
        // "page,2".
        url = "https://a.wykop.pl/mywykop/hashtagsnotifications/appkey,YOUR_APP_KEY,page," + page;
        // The userkey goes in before signing, because the apisign header hashes the full final
        // URL.
        if (mWykopApplication.isLogged())
            url += ",userkey," + mWykopApplication.getUserKey();

        // The first page, which includes every refresh, never sets loadingMore.
        if (page > 1) {
            loadingMore = true;
        }

        // the API expects an MD5 signature of the app secret followed by the request URL
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new HashTagsNotificationsLoadCallback(this));
    }

    /**
     * The subclass overrides this to post the work to the main looper, so the adapter is only
     * touched on the UI thread.
     */
    @UiThread
    public void addMoreItems(List<Notification> links) {
        adapter.add(links);
        adapter.notifyDataSetChanged();
        // Clearing the flag after notifyDataSetChanged lets another page be requested.
        loadingMore = false;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Pops one back-stack entry and returns true to mark the press as handled; with an empty
        // stack it returns false so the caller handles it.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return mActivity.getString(R.string.title_hashtags_notifications);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadNotifications();

        // mActivity can be null when the fragment is detached; the cast expects
        // MainFragmentActivity as the host.
        if (mActivity!=null)
            ((MainFragmentActivity) mActivity).downloadTagsNotificationsCount();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_notifications, menu);

        // Kept so setLoadingState can show and hide this item later.
        readMenuItem = menu.findItem(R.id.menu_read);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_read) {
            markAllAsRead();
        } else if (item.getItemId() == R.id.menu_refresh) {
            // Shows the swipe spinner first, so a menu refresh looks the same as a
            // pull-to-refresh.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
        // Both handled items still return whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * true hides the read item and shows the activity's indeterminate progress; false does the
     * reverse.
     */
    void setLoadingState(boolean mode) {
        if (readMenuItem != null) {
            if (mode) {
                readMenuItem.setVisible(false);
                mActivity.setProgressBarIndeterminateVisibility(true);
            } else {
                mActivity.setProgressBarIndeterminateVisibility(false);
                readMenuItem.setVisible(true);
            }
        }
    }

    private void markAllAsRead() {
        String url;
        // Adds the userkey only when logged in; the full URL is then signed the same way as in
        // loadNotifications.
        if (mWykopApplication.isLogged()) {
            url = "https://a.wykop.pl/mywykop/ReadHashTagsNotifications/appkey,YOUR_APP_KEY,userkey," + mWykopApplication.getUserKey();
        } else {
            url = "https://a.wykop.pl/mywykop/ReadHashTagsNotifications/appkey,YOUR_APP_KEY";
        }
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new HashTagsNotificationsReadCallback(this));
    }
}
