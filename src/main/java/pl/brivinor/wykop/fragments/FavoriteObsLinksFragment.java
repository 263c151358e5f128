/*
 * Shows the links of one favorites list in a swipe-refreshable list and fetches them page by page
 * from the wykop API. The list is chosen by calling the public setContent with an id and a
 * message. That call either shows the message as an error or, when nothing is held yet, starts
 * loadLinks. loadLinks signs the page URL and passes the response to
 * FavoriteObsLinksResultCallback. addMoreItems appends a page to the adapter. The most recently
 * created instance is reachable through getInstance.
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

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class FavoriteObsLinksFragment extends WykopBaseFragment
{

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
     * True only while a page after the first is being fetched; addMoreItems resets it.
     */
    boolean loading = false;
    int page = 1;
    /**
     * Shared by all instances; it keeps the last id passed to setContent, and -1 means an error
     * state.
     */
    private static int listId = 0;

    /**
     * Assigned in onCreate. onDestroy clears it only if it still refers to the instance being
     * destroyed.
     */
    private static FavoriteObsLinksFragment instance;

    public static FavoriteObsLinksFragment newInstance()
    {
        // Returns the subclass that binds views and calls prepare, not a bare instance of this
        // class.
        return new FavoriteObsLinksFragment_();
    }

    public static FavoriteObsLinksFragment getInstance()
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
        // Resets paging and the local list whenever the view is rebuilt.
        page = 1;
        links.clear();
        footerDivider = addFooterDivider(listView);

        if (listId != 0) {
        }
    }

    final void initScrollListener()
    {
        listView.setOnScrollListener(new FavoriteObsScrollListener(this));
    }

    /**
     * Needs the views bound, since the error branch writes to progressBar, errorLayout and
     * errorText. With a valid id, the first page is fetched only when links is empty.
     */
    public void setContent(int id, String message)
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
        // For listId 3 and page 1 this gives /Favorites/Index/3/appkey,...,page,1,spoiler,true.
        String url = "https://a.wykop.pl/Favorites/Index/" + listId
            + "/appkey,YOUR_APP_KEY"
            + ",page," + this.page
            + ",spoiler,true";

        // Appended before signing, so a logged-in user's key is part of the signed URL.
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        if (this.page > 1) {
            loading = true;
        }

        // The signature is the MD5 of the secret plus the final URL, so the URL must not change
        // after this.
        Ion.with(mActivity)
            .load(url)
            .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
            .asString()
            .withResponse()
            .setCallback(new FavoriteObsLinksResultCallback(this));
    }

    /**
     * Must run on the UI thread because it changes the adapter. Clearing loading ends the pending
     * follow-up page.
     */
    @UiThread
    public void addMoreItems(List<Link> newItems)
    {
        adapter.add(newItems);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * Consumes the press only when a fragment can be popped from the activity's back stack.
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
     * Refresh goes back to the first page of the current list and requests it again.
     */
    @Override
    public void onRefresh()
    {
        page = 1;
        loadLinks();
    }
}
