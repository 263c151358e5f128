/*
 * Lists the profiles the user follows, page by page, and lets them unfollow one. prepare clears
 * the list, adds a footer divider and loads the current page; MyWykopUsersLoadCallback receives
 * each response. attachScrollListener installs ProfilesScrollListener to fetch further pages. page
 * and loadingMore are shared state: loadUsers sets loadingMore for pages above 1, addMoreItems
 * appends to the adapter and clears it, and onRefresh resets page to 1. unobserveUser sends a
 * signed request handled by MyWykopUsersRefreshCallback.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import pl.brivinor.wykop.adapters.ProfilesAdapter;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class MyWykopUsersFragment
        extends WykopBaseFragment {
    /**
     * Cleared in onDestroy only when it still points here, so a newer instance survives an older
     * one's destruction.
     */
    private static MyWykopUsersFragment instance;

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
    ProfilesAdapter adapter;
    /**
     * Set in prepare from addFooterDivider before the first load starts.
     */
    View footerDivider;

    ArrayList<Profile> users = new ArrayList<>();
    boolean loadingMore = false;
    /**
     * One-based page number placed in the request URL; onRefresh sets it back to 1.
     */
    int page = 1;


    public MyWykopUsersFragment() {
    }

    public static MyWykopUsersFragment newInstance() {
        return new MyWykopUsersFragment_();
    }

    public static MyWykopUsersFragment getInstance() {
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
        setSwipeRefreshLayout(swipeRefreshLayout, false);

        users.clear();
        footerDivider = addFooterDivider(listView);
        loadUsers();

        listView.setOnItemClickListener(new MyWykopUsersItemClickListener(this));
        listView.setOnItemLongClickListener(new MyWykopUsersItemLongClickListener(this));
    }

    final void attachScrollListener() {
        listView.setOnScrollListener(new ProfilesScrollListener(this));
    }

    final void loadUsers() {
        // The login is part of the path even when not logged in. For page 3 the URL ends with
        // ",page,3", followed by the user key segment when logged in.
        String url = "https://a.wykop.pl/profile/followed/" + mWykopApplication.getUserLogin() + "/appkey,YOUR_APP_KEY,page," + page;

        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // Loads of page 1 never set loadingMore, so only later pages count as loading more.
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
                .setCallback(new MyWykopUsersLoadCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Profile> entries) {
        adapter.add(entries);
        adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return mActivity.getTitle() + "";
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 makes the next request fetch the first page and leaves loadingMore
        // unchanged.
        page = 1;
        loadUsers();
    }

    void unobserveUser(String user) {
        String url = "https://a.wykop.pl/Profile/Unobserve/" + user + "/appkey,YOUR_APP_KEY";
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }
        // Signed after the optional user key is appended, since the signature covers the final
        // URL.
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");

        Ion.with(getActivity())
                .load(url)
                .setHeader("apisign", sign)
                .asString()
                .withResponse()
                .setCallback(new MyWykopUsersRefreshCallback(this));
    }
}
