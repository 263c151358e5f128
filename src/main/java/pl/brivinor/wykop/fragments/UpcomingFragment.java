/*
 * Shows the upcoming links list, loaded page by page with one of four sort modes. prepare runs
 * once the views are bound: it sets up pull-to-refresh, adds the loading footer and requests page
 * 1. loadPage builds and signs the URL from page, sortMode and the first loaded link, then hands
 * the response to UpcomingFragmentLinksResultCallback. addMoreItems appends later pages. A sort
 * change from the menu resets the list before loading again.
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
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main_observable)
public class UpcomingFragment
    extends WykopBaseFragment
{

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this fragment, so
     * destroying an older instance leaves a newer one registered.
     */
    private static UpcomingFragment instance;
    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    LinkAdapter adapter;
    ArrayList<Link> links = new ArrayList<Link>();
    /**
     * True while a request for a page beyond the first is outstanding; addMoreItems and resetList
     * set it back to false.
     */
    boolean loading = false;
    int page = 1;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeContainer;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;
    private View footerDivider;
    /**
     * 0 is active (no sort parameter), 1 is date, 2 is votes and 3 is comments; any other value
     * gives no sort and a null subtitle.
     */
    private int sortMode = 0;

    public static UpcomingFragment newInstance()
    {
        // Returns the subclass because only it assigns the view fields and dependencies.
        UpcomingFragment fragment = new UpcomingFragment_();
        return fragment;
    }

    public static UpcomingFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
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
    public void prepare()
    {
        setSwipeRefreshLayout(swipeContainer);
        footerDivider = addFooterDivider(listView);
        loadPage();
    }

    final void attachScrollListener()
    {
        listView.setOnScrollListener(new UpcomingScrollListener(this));
    }

    final void loadPage()
    {
        String sort = sortMode == 1 ? ",sort,date"
            : (sortMode == 3 ? ",sort,comments" : (sortMode == 2 ? ",sort,votes" : ""));
        String firstId = "";
        // Page 1, or an empty list, gets no firstid segment; later pages pass the first loaded
        // link's id, e.g. id 123 gives "firstid/123/".
        if ((links == null || links.size() <= 0 || page == 1)) firstId = "";
        else firstId = "firstid/" + links.get(0).getId() + "/";
        String url = "https://a.wykop.pl/links/upcoming/" + firstId + "appkey,YOUR_APP_KEY" + sort + ",page,"
            + page;

        // The user key is added only when logged in, and spoiler,true always comes last, before
        // the URL is signed.
        if (mWykopApplication.isLogged())
        {
            url = url + ",userkey," + mWykopApplication.getUserKey();
        }
        url += ",spoiler,true";
        // Set before the request starts; page 1 loads leave it false.
        if (page > 1) loading = true;

        // The request is signed with an MD5 hash of the app secret followed by the full URL.
        Ion.with(mActivity).load(url)
            .setHeader("apisign", EncryptUtil.encryptString(("YOUR_APP_SECRET" + url), "MD5")).asString()
            .withResponse().setCallback(new UpcomingFragmentLinksResultCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Link> newLinks)
    {
        if (sortMode == 1)
        {
            // In date mode only links strictly older than the last shown link are added, so
            // repeats and newer links are skipped; this reads the last element, so links must not
            // be empty.
            String lastDate = links.get(links.size() - 1).getDate();
            for (Link newLink : newLinks)
            {
                if (DateUtil.getDateFromString(newLink.getDate()).before(
                    DateUtil.getDateFromString(lastDate)))
                {
                    adapter.add(newLink);
                }
            }
        }
        else
        {
            adapter.add(newLinks);
        }
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public boolean onBackPressed()
    {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Pops one back-stack entry and reports the press as handled; with an empty stack it
        // returns false.
        if (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_upcoming, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_refresh)
        {
            // Shows the spinner here because onRefresh is called directly, not through a swipe.
            swipeContainer.setRefreshing(true);
            onRefresh();
        }
        else if (item.getItemId() == R.id.menu_list_active)
        {
            mActivity.getSupportActionBar().setSubtitle(R.string.subtitle_upcoming_active);
            // The subtitle is always updated, but the list reloads only when the mode changes.
            // resetList runs before sortMode is set, so loadPage builds a page-1 URL with the new
            // sort.
            if (sortMode != 0)
            {
                resetList();
                sortMode = 0;
                loadPage();
            }
        }
        else if (item.getItemId() == R.id.menu_list_latest)
        {
            mActivity.getSupportActionBar().setSubtitle(R.string.subtitle_upcoming_latest);
            if (sortMode != 1)
            {
                resetList();
                sortMode = 1;
                loadPage();
            }
        }
        else if (item.getItemId() == R.id.menu_list_votes)
        {
            mActivity.getSupportActionBar().setSubtitle(R.string.subtitle_upcoming_votes);
            if (sortMode != 2)
            {
                resetList();
                sortMode = 2;
                loadPage();
            }
        }
        else if (item.getItemId() == R.id.menu_list_comments)
        {
            mActivity.getSupportActionBar().setSubtitle(R.string.subtitle_upcoming_comments);
            if (sortMode != 3)
            {
                resetList();
                sortMode = 3;
                loadPage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getFragmentTitle()
    {
        return mActivity.getString(R.string.title_upcoming);
    }

    @Override
    public String getFragmentSubtitle()
    {
        switch (sortMode)
        {
        case 0:
            return mActivity.getString(R.string.subtitle_upcoming_active);
        case 1:
            return mActivity.getString(R.string.subtitle_upcoming_latest);
        case 2:
            return mActivity.getString(R.string.subtitle_upcoming_votes);
        case 3:
            return mActivity.getString(R.string.subtitle_upcoming_comments);
        default:
            return null;
        }
    }

    private void resetList()
    {
        // Returns the list to its initial state: page 1, no links, loading cleared, list hidden
        // behind the progress bar.
        page = 1;
        links.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        loading = false;
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The footer is added only when the list has none left, so it is never added twice.
        if (listView.getFooterViewsCount() == 0) footerDivider = addFooterDivider(listView);
        // Drops the old scroll listener until attachScrollListener installs a new one.
        listView.setOnScrollListener(null);
    }

    @Override
    public void onRefresh()
    {
        // Keeps the current links and sort; with page 1, loadPage sends no firstid.
        page = 1;
        loadPage();
    }
}
