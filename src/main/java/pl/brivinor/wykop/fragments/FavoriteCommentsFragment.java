/*
 * Shows the user's favorite comments as a paged list. Once the views are bound, prepare resets to
 * page 1, clears the stored comments and calls loadPage. loadPage sends a signed asynchronous
 * request, and its callback object holds this fragment. Later pages are appended through
 * addMoreItems, which also clears the loading flag that loadPage sets for page 2 and above. A
 * static reference to the live instance is kept from onCreate until onDestroy.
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
import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class FavoriteCommentsFragment extends WykopBaseFragment
{

    /**
     * Cleared in onDestroy only while it still points at this fragment, so destroying an older
     * instance does not wipe a newer one.
     */
    private static FavoriteCommentsFragment instance;

    @ViewById(R.id.main_list)
    ListView                                listView;

    LinkCommentAdapter                      adapter;
    ArrayList<Comment>                      comments = new ArrayList<Comment>();
    /**
     * True while a page after the first is being fetched; set in loadPage and cleared in
     * addMoreItems.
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

    public static FavoriteCommentsFragment newInstance()
    {
        // Returns the subclass that injects the services and binds the views this class relies on.
        return new FavoriteCommentsFragment_();
    }

    public static FavoriteCommentsFragment getInstance()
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
        comments.clear();

        footerDivider = addFooterDivider(listView);
        loadPage();
    }

    final void attachScrollListener()
    {
        listView.setOnScrollListener(new CommentsScrollListener(this));
    }

    @Override
    public String getFragmentTitle()
    {
        return mActivity.getString(R.string.title_favorites);
    }

    final void loadPage()
    {
        String url = "https://a.wykop.pl/Favorites/Comments/"
                + "appkey,YOUR_APP_KEY"
                + ",page," + page
                + ",spoiler,true";

        // The userkey is appended before signing, so apisign covers the full URL. For page 2 while
        // logged in, the hashed text is the secret followed by the URL ending in
        // ",page,2,spoiler,true,userkey," and the key.
        if (mWykopApplication.isLogged())
        {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // Page 1 loads, initial or refresh, leave the flag unchanged.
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
            .setCallback(new FavoriteCommentsLoadCallback(this));
    }

    /**
     * Runs on the UI thread and needs adapter to be non-null.
     */
    @UiThread
    public void addMoreItems(List<Comment> comments)
    {
        adapter.add(comments);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public boolean onBackPressed()
    {
        // Pop the last back stack entry
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // Returns true when an entry was popped, so the back press counts as handled.
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Only the page counter is reset here; unlike prepare, comments is not cleared.
        page = 1;
        loadPage();
    }
}
