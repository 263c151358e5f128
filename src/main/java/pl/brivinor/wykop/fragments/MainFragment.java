/*
 * Shows the wykop API's promoted links as a paged list with swipe-to-refresh and a refresh menu
 * item. Once the views are bound, prepare registers the swipe container, adds a list footer and
 * calls loadLinks. loadLinks signs the URL and passes the response to MainFragmentLoadCallback.
 * Requests for later pages are anchored to the id of the first stored link. addMoreItems then
 * keeps only links dated before the last stored link, so entries that repeat what is already
 * listed are dropped. onRefresh resets page and requestedAtCount before loading again.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main_observable)
public class MainFragment extends WykopBaseFragment {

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

    LinkAdapter adapter;
    /**
     * loadLinks reads the first element and addMoreItems reads the last, so paging depends on this
     * list's order.
     */
    ArrayList<Link> items = new ArrayList<Link>();
    boolean loadingMore = false;
    /**
     * One-based page number; 1 also means no firstid anchor is added to the URL.
     */
    int page = 1;
    /**
     * Row count when the scroll listener last asked for a page; a page that adds nothing asks no
     * further until the list grows.
     */
    int requestedAtCount = -1;

    /**
     * The last instance whose onCreate ran; getInstance returns null before then.
     */
    private static MainFragment current;

    public static MainFragment newInstance() {
        return new MainFragment_();
    }

    public static MainFragment getInstance() {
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

        // Unlike the hashtag fragment, the divider view returned here is not kept.
        addFooterDivider(listView);

        loadLinks();
    }

    final void initScrollListener() {
        listView.setOnScrollListener(new MainFragmentScrollListener(this));
    }

    final void loadLinks() {
        String firstId = "";
        String url;

        // when paging, anchor the request to the first link already shown
        if (items != null && items.size() > 0 && page != 1) {
            // For example, with page 2 and a first stored id of 123 this gives
            // ".../links/promoted/firstid/123/appkey,...,page,2,spoiler,true"; on page 1 or with
            // no items the segment is left out.
            firstId = "firstid/" + items.get(0).getId() +"/";
        }

        url = "https://a.wykop.pl/links/promoted/"+firstId+"appkey,YOUR_APP_KEY,page," + page+",spoiler,true";

        // The userkey is added before signing, because the signature covers the whole URL.
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // Only later pages set loadingMore; addMoreItems clears it.
        if (page > 1) {
            loadingMore = true;
        }

        // the API expects an MD5 signature of the app secret followed by the request URL
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new MainFragmentLoadCallback(this));
    }

    /**
     * The subclass posts this to the main looper, and the filtering below then runs on the UI
     * thread.
     */
    @UiThread
    public void addMoreItems(List<Link> links) {
        // only append links older than the last one already in the list
        String lastDate = items.get(items.size()-1).getDate();
        // The comparison is strictly before, so a link with the same timestamp as the last stored
        // one is dropped; with a last date of 12:00, incoming links at 12:05 and 11:50 keep only
        // 11:50. items must hold at least one link.
        for (Link l : links) {
            if (DateUtil.getDateFromString(l.getDate()).before(DateUtil.getDateFromString(lastDate)))
                adapter.add(l);
        }
        // Refreshes the list once, after the whole batch has been filtered, rather than once per
        // link.
        adapter.notifyDataSetChanged();
        loadingMore = false;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Pops one back-stack entry and reports the press as handled; with an empty stack it
        // returns false.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the refresh item is inflated here; there is no read action as in the notifications
        // fragment.
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Shows the swipe spinner before reloading, so a menu refresh looks like a
            // pull-to-refresh.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getFragmentTitle() {
        return mActivity.getString(R.string.title_main);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Both values go back to their starting state, so the next load is page 1 with no firstid
        // anchor.
        requestedAtCount = -1;
        loadLinks();

    }


}
