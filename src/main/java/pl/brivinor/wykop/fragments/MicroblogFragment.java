/*
 * Shows the microblog stream as a list with swipe-to-refresh, a floating add button and a menu
 * that switches between the full stream, three hot periods and a user channel. The chosen feed
 * (feedType, channelIndex) and the paging state (page, loading) live in fields. refresh() reads
 * them to build and sign a request URL, and its response goes to MicroblogFragmentLoadCallback.
 * Later pages are merged through addMoreItems(). Switching feeds calls resetList() first, then
 * changes feedType, then calls refresh(). Channels are fetched once and kept in the channels list
 * for the picker dialog.
 */
package pl.brivinor.wykop.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.adapters.EntryAdapter;
import pl.brivinor.wykop.models.Channel;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_mikroblog_with_fab)
public class MicroblogFragment extends WykopBaseFragment
{
    /**
     * Points at the latest created fragment. onCreate sets it and onDestroy clears it only while
     * it still points at the fragment being destroyed, so an older fragment's teardown cannot wipe
     * a newer one; getInstance() may return null.
     */
    private static MicroblogFragment instance = null;

    public static MicroblogFragment newInstance()
    {
        return new MicroblogFragment_();
    }

    public static MicroblogFragment getInstance()
    {
        return instance;
    }

    /**
     * *********************************************************************************************
     * FIELDS
     * *********************************************************************************************
     */
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefresh;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    @ViewById(R.id.fab)
    FloatingActionButton fab;

    View footerDivider;
    ListView listView;
    /**
     * Stream selector read by refresh() and getFragmentTitle(): 0 all, 1 active, 2, 3 and 4 hot
     * over 6, 12 and 24 hours, 5 the channel at channelIndex.
     */
    int feedType = 0;
    EntryAdapter adapter;

    List<Entry> entries = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    ProgressBar progressBar;
    /**
     * True while a page after the first is in flight; refresh() sets it only when page > 1, and
     * addMoreItems() and resetList() clear it.
     */
    boolean loading = false;
    /**
     * 1-based page number sent in the URL; at 1 no firstid anchor is added, so the request is a
     * fresh load.
     */
    int page = 1;
    /**
     * Position in channels; refresh() and getFragmentTitle() index channels with it whenever
     * feedType is 5, so it must be in range then.
     */
    int channelIndex;


    /**
     * *********************************************************************************************
     * API
     * *********************************************************************************************
     */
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
        // These two views have no @ViewById binding, so they are looked up from the root view,
        // which exists when this view-bound callback runs.
        progressBar = (ProgressBar) getView().findViewById(R.id.main_progressbar);
        listView = (ListView) getView().findViewById(R.id.main_list);

        if (mWykopApplication.isLogged())
            AnimationUtil.scaleViewToZero(fab);

        //Swipe refresh
        setSwipeRefreshLayout(swipeRefresh);

        //Footer
        footerDivider = addFooterDivider(listView);

        //Loading data
        refresh();

        // Shows the add-content screen through MicroblogFragmentAddContentListener; when the user
        // is not logged in the button is set to GONE just below, so only logged-in users reach it.
        fab.setOnClickListener(new MicroblogFragmentAddContentListener(this));

        if (!mWykopApplication.isLogged())
            fab.setVisibility(View.GONE);
    }

    /**
     * Scroll listener - lazy loading.
     */
    final void attachScrollListener()
    {
        // resetList() sets the scroll listener to null, so lazy loading stays off until this
        // method attaches a new one.
        listView.setOnScrollListener(new MicroblogScrollListener(this));
    }

    /**
     * *********************************************************************************************
     * METHODS
     * *********************************************************************************************
     */
    @Background
    public void refresh()
    {
        String url = "";
        String firstId = "";

        // The firstid anchor is sent only for later pages and only when something is already held,
        // pinning paging to the newest entry in entries.
        if (entries != null && entries.size() > 0 && page != 1)
        {
            firstId = "firstid/" + entries.get(0).getId() + "/";
        }

        if (feedType == 0)
        {
            //All
            url = "https://a.wykop.pl/stream/index/" + firstId + "appkey,YOUR_APP_KEY,page," + page;
        } else if (feedType == 1)
        {
            //Active
            url = "https://a.wykop.pl/stream/active/" + firstId + "appkey,YOUR_APP_KEY,page," + page;
        } else if (feedType == 2)
        {
            //Hot 6h
            url = "https://a.wykop.pl/stream/hot/period/6/" + firstId + "appkey,YOUR_APP_KEY,page," + page;
        } else if (feedType == 3)
        {
            //Hot 12h
            url = "https://a.wykop.pl/stream/hot/period/12/" + firstId + "appkey,YOUR_APP_KEY,page," + page;
        } else if (feedType == 4)
        {
            //Hot 24h
            url = "https://a.wykop.pl/stream/hot/period/24/" + firstId + "appkey,YOUR_APP_KEY,page," + page;
        } else if (feedType == 5)
        {
            //Channel
            url = "https://a.wykop.pl/stream/index/" + firstId + "channel/" + channels.get(channelIndex).getId() + "/appkey,YOUR_APP_KEY,page," + page;
        }

        // The userkey is appended before spoiler, and both before signing, because the signature
        // covers the complete URL.
        if (mWykopApplication.isLogged())
            url += ",userkey," + mWykopApplication.getUserKey();

        url += ",spoiler,true";

        if (page > 1)
            loading = true;

        // The apisign header is the MD5 of the secret string followed by the exact final URL, so
        // any change to url has to happen above this line; the request times out after 60 seconds.
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_API_SECRET" + url, "MD5"))
                .setTimeout(60000)
                .asString()
                .withResponse()
                .setCallback(new MicroblogFragmentLoadCallback(this));
    }

    /**
     * Needs a non-empty entries list and an adapter already set; otherwise get(size - 1) or
     * adapter.add throws.
     */
    @UiThread
    public void addMoreItems(List<Entry> items)
    {
        if (feedType == 0)
        {
            String lastDate = entries.get(entries.size() - 1).getDate();

            for (Entry entry : items)
            {
                // Only items strictly older than the last held entry are added. Example: last date
                // 12:00 with incoming items at 12:00 and 11:59 adds only 11:59, so entries pushed
                // onto the next page by new posts are not shown twice. Other feeds append every
                // item unfiltered.
                if (DateUtil.getDateFromString(entry.getDate()).before(DateUtil.getDateFromString(lastDate)))
                    adapter.add(entry);
            }

        } else
            adapter.add(items);

        adapter.notifyDataSetChanged();

        loading = false;
    }

    @Override
    public boolean onBackPressed()
    {
        // Pops the activity's fragment back stack if it holds anything and reports the press as
        // handled; false leaves the press to the caller.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStack();
            return true;
        }

        return false;
    }

    @Override
    public String getFragmentTitle()
    {
        String title = "";

        // The channel title comes from the cached channels list. feedType 1 and any value without
        // a case return the empty string.
        switch (feedType)
        {
            case 0:
                title = mActivity.getString(R.string.title_microblog);
                break;

            case 2:
                title = mActivity.getString(R.string.entries_hot_6);
                break;

            case 3:
                title = mActivity.getString(R.string.entries_hot_12);
                break;

            case 4:
                title = mActivity.getString(R.string.entries_hot_24);
                break;

            case 5:
                //Actual channel ---> Microblog
                title = channels.get(channelIndex).getName();
                break;
        }

        return title;
    }

    /**
     * *********************************************************************************************
     * CALLBACKS & LISTENERS
     * *********************************************************************************************
     */
    @Override
    public void onRefresh()
    {
        // Neither clears the list nor starts the refresh indicator; swipe does the latter itself
        // and the menu path sets it before calling this.
        page = 1;
        refresh();
        fab.show();
    }

    public void refreshFragment()
    {
        page = 1;
        // Unlike onRefresh(), this also turns on the swipe indicator, so it can be called from
        // outside a swipe gesture.
        swipeRefresh.setRefreshing(true);
        refresh();
        fab.show();
    }

    /**
     * *********************************************************************************************
     * TOP BAR METHODS
     * *********************************************************************************************
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Logged-out users get a separate menu resource.
        if (mWykopApplication.isLogged())
            inflater.inflate(R.menu.fragment_microblog, menu);
        else
            inflater.inflate(R.menu.fragment_microblog_beta, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == R.id.menu_entries_all)
        {
            mActivity.getSupportActionBar().setTitle(R.string.title_microblog);

            // Picking the feed already shown only resets the title and skips the reload. Otherwise
            // the list is reset before feedType changes and refresh() builds its URL from the new
            // value.
            if (feedType != 0)
            {
                resetList();
                feedType = 0;
                refresh();
            }
        } else if (item.getItemId() == R.id.menu_entries_hot_6)
        {
            mActivity.getSupportActionBar().setTitle(R.string.entries_hot_6);

            if (feedType != 2)
            {
                resetList();
                feedType = 2;
                refresh();
            }
        } else if (item.getItemId() == R.id.menu_entries_hot_12)
        {
            mActivity.getSupportActionBar().setTitle(R.string.entries_hot_12);

            if (feedType != 3)
            {
                resetList();
                feedType = 3;
                refresh();
            }
        } else if (item.getItemId() == R.id.menu_entries_hot_24)
        {
            mActivity.getSupportActionBar().setTitle(R.string.entries_hot_24);

            if (feedType != 4)
            {
                resetList();
                feedType = 4;
                refresh();
            }
        } else if (item.getItemId() == R.id.menu_refresh)
        {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        } else if (item.getItemId() == R.id.menu_channels)
        {
            showChannelPicker();
        }

        // The base handler runs for every item, including those handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    final void resetList()
    {
        // Returns to the state of a first load: page 1, empty entries, no load in progress, list
        // hidden behind the progress bar.
        page = 1;
        entries.clear();

        // adapter is null until the first response has been handled, so notifying is skipped then.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        loading = false;

        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Adds the footer only when the list has none, so repeated resets add no further footers.
        if (listView.getFooterViewsCount() == 0)
            footerDivider = addFooterDivider(listView);

        // Detaching the scroll listener stops lazy loading from requesting further pages while the
        // new first page loads; attachScrollListener() turns it back on.
        listView.setOnScrollListener(null);
    }

    public void editEntry(final Entry entry)
    {
        // The entry travels under the "entry" extra. REFRESH_CONTENT makes onActivityResult reload
        // the stream when the editor returns RESULT_OK.
        Intent intent = AddContentActivity_.intent(mActivity).type(ContentType.EDIT_ENTRY).get();

        intent.putExtra("entry", entry);
        startActivityForResult(intent, REFRESH_CONTENT);
        mActivity.overridePendingTransition(0, 0);
    }

    public static final int REFRESH_CONTENT = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results for the edit request code with RESULT_OK trigger a reload; cancelled edits
        // leave the list as it is.
        if (requestCode == REFRESH_CONTENT && resultCode == Activity.RESULT_OK)
        {
            swipeRefresh.setRefreshing(true);
            refreshFragment();
        }
    }

    /**
     * *********************************************************************************************
     * CHANNEL METHODS
     * *********************************************************************************************
     */
    private void showChannelPicker()
    {
        // Channels are fetched only while the cache is empty; after that the dialog opens from the
        // cached list without a request.
        if (channels.size() > 0)
        {
            showChannelDialog(channels);
        } else
        {
            // Uses the stored login and the user key, so this path expects a logged-in user; the
            // same MD5 apisign rule as refresh() applies, with a 30-second timeout.
            String url = "https://a.wykop.pl//profile/channels/" + mPrefs.login().get() + "/appkey,YOUR_APP_KEY,userkey," + mWykopApplication.getUserKey();
            // The blocking progress dialog is handed to the callback, which holds the only
            // reference to it for closing.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Pobieranie kanałów", true);

            Ion.with(mActivity)
                    .load(url)
                    .setHeader("apisign", EncryptUtil.encryptString("YOUR_API_SECRET" + url, "MD5"))
                    .setTimeout(30000)
                    .asString()
                    .withResponse()
                    .setCallback(new MicroblogChannelsCallback(this, progressDialog));
        }
    }

    void showChannelDialog(final List<Channel> channels)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the dialog title
        builder.setTitle("Wybierz kanał");

        // Set the list of items and the click listener
        List<CharSequence> items = new ArrayList<>();

        for (Channel channel : channels)
            items.add(channel.getName());

        // Names are listed in the same order as the channels argument, so a clicked position is
        // also an index into that list for MicroblogChannelDialogListener.
        builder.setItems(items.toArray(new CharSequence[items.size()]), new MicroblogChannelDialogListener(this, channels));

        builder.create().show();
    }
}
