/*
 * Shows the user's notifications as a paged, pull-to-refresh list, with menu items to mark all as
 * read and to refresh. prepare adds a footer divider and loads the current page;
 * NotificationsLoadCallback handles responses, and attachScrollListener installs
 * NotificationsScrollListener for further pages, which addMoreItems appends. loadNotifications
 * sets loadingMore for pages above 1 and addMoreItems clears it. A refresh also asks the hosting
 * MainFragmentActivity to reload the notification count, and markAllAsRead sends a signed request
 * handled by NotificationsMarkReadCallback.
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
public class NotificationsFragment
        extends WykopBaseFragment {

    /**
     * Set in onCreate, and cleared in onDestroy only if it still refers to this fragment.
     */
    private static NotificationsFragment instance;
    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;
    NotificationsAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs; showProgress checks it before use.
     */
    private MenuItem readMenuItem;
    View footerDivider;

    ArrayList<Notification> notifications = new ArrayList<>();
    boolean loadingMore = false;
    /**
     * One-based page number sent in the request; onRefresh resets it to 1.
     */
    int page = 1;

    public NotificationsFragment() {
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment_();
    }

    public static NotificationsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @AfterViews
    public void prepare() {
        setSwipeRefreshLayout(swipeRefreshLayout);

        // The footer is added before the first load starts.
        footerDivider = addFooterDivider(listView);
        loadNotifications();

    }

    final void attachScrollListener() {
        listView.setOnScrollListener(new NotificationsScrollListener(this));
    }

    final void loadNotifications() {
        String url = "https://a.wykop.pl/mywykop/notifications/appkey,YOUR_APP_KEY,page," + page;

        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // Only pages beyond the first mark a load-more in progress; addMoreItems clears the flag.
        if (page > 1) {
            loadingMore = true;
        }

        // Request signature: MD5 of the app secret followed by the full URL
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", sign)
                .asString()
                .withResponse()
                .setCallback(new NotificationsLoadCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Notification> entries) {
        adapter.add(entries);
        adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // Pops one back-stack entry and reports the press as handled; with an empty stack, false
        // leaves it to the caller.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return mActivity.getString(R.string.title_notifications);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadNotifications();
        // The cast requires the host activity to be a MainFragmentActivity; any other host throws
        // ClassCastException here.
        if (mActivity != null) {
            ((MainFragmentActivity) mActivity).downloadUserNotificationsCount();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_notifications, menu);
        readMenuItem = menu.findItem(R.id.menu_read);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_read) {
            markAllAsRead();
        } else if (item.getItemId() == R.id.menu_refresh) {
            // A refresh from the menu does not come from the swipe gesture, so the spinner is
            // turned on by hand before reloading.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the read-all item for the activity's indeterminate progress indicator while busy, and
     * swaps back afterwards; does nothing before the menu exists.
     */
    void showProgress(boolean isProgressBar) {
        if (readMenuItem != null) {
            if (isProgressBar) {
                readMenuItem.setVisible(false);
                mActivity.setProgressBarIndeterminateVisibility(true);
            } else {
                mActivity.setProgressBarIndeterminateVisibility(false);
                readMenuItem.setVisible(true);
            }
        }
    }

    private void markAllAsRead() {
        String url = null;
        // The user key is part of the URL only when logged in, and the signature is computed over
        // that final URL.
        if (mWykopApplication.isLogged()) {
            url = "https://a.wykop.pl/mywykop/ReadNotifications/appkey,YOUR_APP_KEY,userkey," + mWykopApplication.getUserKey();
        } else {
            url = "https://a.wykop.pl/mywykop/ReadNotifications/appkey,YOUR_APP_KEY";
        }

        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", sign)
                .asString()
                .withResponse()
                .setCallback(new NotificationsMarkReadCallback(this));
    }
}
