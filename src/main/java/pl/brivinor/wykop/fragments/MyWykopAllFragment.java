/*
 * Shows the user's "my wykop" feed as a list with swipe-to-refresh, paging through the
 * mywykop/index API. prepare() clears the entries and requests page 1 through loadPage().
 * loadPage() builds and signs the URL and passes the response to MyWykopAllResponseCallback. Later
 * pages come back through addMoreItems(), which appends only items older than the last held one.
 * page and loading carry the paging state between these calls.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.adapters.MyWykopAdapter;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class MyWykopAllFragment extends WykopBaseFragment
{
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this fragment, so
     * getInstance() may return null.
     */
    private static MyWykopAllFragment instance = null;

    /**
     * The MyWykopAllFragment_ subclass binds the view fields and posts addMoreItems() to the main
     * thread.
     */
    public static MyWykopAllFragment newInstance()
    {
        return new MyWykopAllFragment_();
    }

    public static MyWykopAllFragment getInstance()
    {
        return instance;
    }

    /**
     * *********************************************************************************************
     * FIELDS
     * *********************************************************************************************
     */
    @ViewById(R.id.main_list)
    ListView listView;

    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefresh;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    MyWykopAdapter adapter;
    View footerDivider;
    ArrayList<Mywykop> entries = new ArrayList<Mywykop>();
    /**
     * Set when a page after the first is requested and cleared in addMoreItems().
     */
    boolean loading = false;
    int page = 1;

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
    public void onDestroy()
    {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @AfterViews
    public void prepare()
    {
        // The list stays hidden until data arrives. page and entries are reset so a recreated view
        // starts again from the first page.
        listView.setVisibility(View.GONE);
        setSwipeRefreshLayout(swipeRefresh, false);

        page = 1;
        entries.clear();
        footerDivider = addFooterDivider(listView);

        loadPage();
    }

    /**
     * *********************************************************************************************
     * METHODS
     * *********************************************************************************************
     */
    final void loadPage()
    {
        //Building url
        String firstId = "";
        String link = "https://a.wykop.pl/mywykop/index/";

        if (entries != null && entries.size() > 0 && page != 1)
            firstId = "firstid/" + entries.get(0).getId() + "/";

        link += firstId + "appkey,YOUR_APP_KEY,page," + page + ",spoiler,true";

        // Here userkey follows spoiler, and it is appended before signing because apisign is the
        // MD5 of the secret followed by this exact link.
        if (mWykopApplication.isLogged())
            link += ",userkey," + mWykopApplication.getUserKey();

        if (page > 1)
            loading = true;

        //Callback
        Ion.with(mActivity)
                .load(link)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_API_SECRET" + link, "MD5"))
                .setTimeout(60000)
                .asString()
                .withResponse()
                .setCallback(new MyWykopAllResponseCallback(this));
    }

    @UiThread
    public void addMoreItems(ArrayList<Mywykop> items)
    {
        // entries must be non-empty, or get(size - 1) throws.
        String lastDate = entries.get(entries.size() - 1).getDate();

        for (Mywykop mywykop : items)
        {
            // The comparison is strict, so an item dated the same as the last held one is dropped
            // along with newer ones.
            if (DateUtil.getDateFromString(mywykop.getDate()).before(DateUtil.getDateFromString(lastDate)))
                adapter.add(mywykop);
        }

        adapter.notifyDataSetChanged();

        loading = false;
    }

    /**
     * Scroll listener - lazy loading.
     */
    final void attachScrollListener()
    {
        listView.setOnScrollListener(new MyWykopAllScrollListener(this));
    }

    @Override
    public boolean onBackPressed()
    {
        // Never consumes the back press.
        return false;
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
        inflater.inflate(R.menu.fragment_mywykop_all, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // The two checks are independent ifs, and the base handler runs for every item.
        if (item.getItemId() == R.id.menu_refresh)
        {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }

        if (item.getItemId() == R.id.menu_add_entry)
        {
            AddContentActivity_.intent(mActivity).type(ContentType.NEW_ENTRY).start();
            mActivity.overridePendingTransition(0, 0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getFragmentTitle()
    {
        // Concatenation turns the activity's CharSequence title into a String; a null title
        // becomes "null".
        return mActivity.getTitle() + "";
    }

    /**
     * *********************************************************************************************
     * CALLBACKS & LISTENERS
     * *********************************************************************************************
     */
    @Override
    public void onRefresh()
    {
        // Resets only the page number; entries are not cleared here, and the swipe indicator is
        // left to the caller.
        page = 1;
        loadPage();
    }
}
