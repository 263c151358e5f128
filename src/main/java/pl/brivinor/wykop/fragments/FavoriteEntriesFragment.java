/*
 * Shows the user's favorite entries as a paged list and lets an entry be edited. prepare resets to
 * page 1 and calls loadPage. loadPage sends a signed asynchronous request whose callback holds
 * this fragment, and later pages are appended by addMoreItems. editEntry opens the editor for a
 * result under REFRESH_CONTENT. When the editor returns RESULT_OK, onActivityResult reloads from
 * page 1 through refreshFragment.
 */
package pl.brivinor.wykop.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.adapters.EntryAdapter;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class FavoriteEntriesFragment extends WykopBaseFragment
{
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this fragment, so an
     * older instance being destroyed leaves a newer one in place.
     */
    private static FavoriteEntriesFragment instance;

    /**
     * Request code shared by editEntry and onActivityResult; results with other codes are ignored.
     */
    public static final int REFRESH_CONTENT = 101;

    @ViewById(R.id.main_list)
    ListView                                listView;

    EntryAdapter                            adapter;
    ArrayList<Entry>                        entries = new ArrayList<Entry>();
    /**
     * True while a page after the first is being fetched; loadPage sets it and addMoreItems clears
     * it.
     */
    boolean                                 loading = false;
    int                                     page = 1;
    View                                    footerDivider;

    @ViewById(R.id.main_progressbar)
    ProgressBar                             progressBar;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout                      swipeContainer;

    @ViewById(R.id.error_layout)
    RelativeLayout                          errorLayout;

    @ViewById(R.id.error_text)
    TextView                                errorText;

    public static FavoriteEntriesFragment newInstance()
    {
        // Returns the subclass that injects services and binds the annotated views.
        return new FavoriteEntriesFragment_();
    }

    public static FavoriteEntriesFragment getInstance()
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
        setSwipeRefreshLayout(swipeContainer, false);

        page = 1;
        entries.clear();

        footerDivider = addFooterDivider(listView);
        loadPage();
    }

    final void attachScrollListener()
    {
        listView.setOnScrollListener(new FavoriteEntriesScrollListener(this));
    }

    /**
     * Unlike onRefresh, this also turns on the swipe spinner; entries is not cleared.
     */
    public void refreshFragment()
    {
        page = 1;
        swipeContainer.setRefreshing(true);
        loadPage();
    }

    @Override
    public String getFragmentTitle()
    {
        return mActivity.getString(R.string.title_favorites);
    }

    final void loadPage()
    {
        String url = "https://a.wykop.pl/Favorites/Entries/"
                + "appkey,YOUR_APP_KEY"
                + ",page," + page
                + ",spoiler,true";

        // The userkey is added before the signature is computed, so apisign covers the whole URL.
        // On page 3 while logged in, the hashed text is the secret plus a URL ending in
        // ",page,3,spoiler,true,userkey," and the key.
        if (mWykopApplication.isLogged())
        {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // Page 1 requests leave the flag as it is.
        if (page > 1)
        {
            loading = true;
        }

        Ion
            .with(mActivity)
            .load(url)
            .setHeader("apisign", EncryptUtil.encryptString(("YOUR_APP_SECRET" + url), "MD5"))
            .asString()
            .withResponse()
            .setCallback(new FavoriteEntriesResultCallback(this));
    }

    /**
     * Runs on the UI thread and needs adapter to be non-null.
     */
    @UiThread
    public void addMoreItems(List<Entry> entries)
    {
        adapter.add(entries);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public boolean onBackPressed()
    {
        // Pop the last back stack entry
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // Returns true only after popping an entry, marking the back press as handled.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh()
    {
        // Resets only the page counter before reloading.
        page = 1;
        loadPage();
    }

    public void editEntry(Entry entry) {
        // The entry travels as an extra. Starting from the fragment sends the result back to
        // onActivityResult here, and the zero transitions turn off the animation.
        Intent i = AddContentActivity_.intent(mActivity).type(ContentType.EDIT_ENTRY).get();
        i.putExtra("entry", entry);
        startActivityForResult(i, REFRESH_CONTENT);
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REFRESH_CONTENT && resultCode == Activity.RESULT_OK)
        {
            swipeContainer.setRefreshing(true);
            refreshFragment();
        }
    }
}
