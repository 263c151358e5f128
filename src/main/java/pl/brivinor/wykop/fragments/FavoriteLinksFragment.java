/*
 * Shows the links of one favorites list in a swipe-refreshable list and fetches them from the
 * wykop API one page at a time. The list to show arrives as a sticky FavoritesEvent, which is
 * received only while the fragment is registered with EventBus between onStart and onStop.
 * handleListState stores the event's id in the static listId, then either shows the event's error
 * message or, when nothing is held yet, starts loadLinks. loadLinks builds and signs the request
 * URL from listId and page, and hands the response to FavoriteLinksResultCallback. addMoreItems
 * appends a page to the adapter.
 */
package pl.brivinor.wykop.fragments;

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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.events.FavoritesEvent;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class FavoriteLinksFragment extends WykopBaseFragment
{
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object, so
     * destroying an older instance after a newer one was created keeps the newer reference.
     */
    private static FavoriteLinksFragment instance;

    LinkAdapter adapter;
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
    View footerDivider;

    ArrayList<Link> links = new ArrayList<>();

    /**
     * Set only when a follow-up page (page greater than 1) is requested, and cleared again in
     * addMoreItems; a first-page load never sets it.
     */
    boolean loading = false;
    int page = 1;
    /**
     * Static, so the selected list id is shared by every instance and outlives the fragment; -1
     * means the last event reported an error.
     */
    private static int listId = 0;

    public static FavoriteLinksFragment newInstance()
    {
        // Returns the subclass that injects dependencies, binds the annotated views and then calls
        // prepare.
        return new FavoriteLinksFragment_();
    }

    public static FavoriteLinksFragment getInstance()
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
        setSwipeRefreshLayout(swipeRefreshLayout, false);
        // Resets paging so a recreated view starts again from the first page with an empty local
        // list.
        page = 1;
        links.clear();
        footerDivider = addFooterDivider(listView);

        if (listId != 0) {
        }

        // An event posted before the views existed is delivered by the sticky subscription in
        // onStart, which always runs after this, so the list is loaded once.
    }

    final void initScrollListener()
    {
        listView.setOnScrollListener(new FavoriteLinksScrollListener(this));
    }

    /**
     * The error branch hides the progress bar and shows the message in its place. For a valid id,
     * the first page is loaded only when links is empty.
     */
    private void handleListState(int id, String message)
    {
        listId = id;
        if (listId == -1) { // -1 marks an error state
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(message);
        } else {
            if (links.size() == 0) {
                loadLinks();
            }
        }
    }

    final void loadLinks()
    {
        // Parameters follow the list id as comma-separated name,value pairs; for listId 5 and page
        // 2 the URL ends in /favorites/index/5/appkey,...,page,2,spoiler,true.
        String url = "https://a.wykop.pl/favorites/index/" + listId
            + "/appkey,YOUR_APP_KEY"
            + ",page," + this.page
            + ",spoiler,true";

        // The user key is appended before signing, so the signature below covers it.
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        if (this.page > 1) {
            loading = true;
        }

        // The apisign header is the MD5 of the secret followed by the complete URL, so any change
        // to the URL must be made before this point.
        Ion.with(mActivity)
            .load(url)
            .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
            .asString()
            .withResponse()
            .setCallback(new FavoriteLinksResultCallback(this));
    }

    /**
     * Adapter changes and notifyDataSetChanged must happen on the UI thread. Clearing loading
     * afterwards marks the requested page as shown.
     */
    @UiThread
    public void addMoreItems(List<Link> newItems)
    {
        adapter.add(newItems);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Pops the activity's back stack when it has entries and reports the press as handled.
     * Otherwise it returns false and leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed()
    {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }

        return false;
    }

    @Override
    public String getFragmentTitle()
    {
        return mActivity.getString(R.string.title_favorites);
    }

    /**
     * Pull-to-refresh restarts at page 1 and fetches that page again for the current listId.
     */
    @Override
    public void onRefresh()
    {
        page = 1;
        loadLinks();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        // Unregistering here means events posted while the fragment is stopped are not handled
        // until the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN thread mode lets handleListState change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFavoritesEvent(FavoritesEvent event)
    {
        handleListState(event.id, event.message);
    }
}
