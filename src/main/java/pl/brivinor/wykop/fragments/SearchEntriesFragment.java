/*
 * Lists entry search results with paging. setContent takes a query, resets to page 1, hides the
 * list behind the progress bar and calls loadEntries. loadEntries posts the query to the search
 * API with a signed header and passes the reply to SearchEntriesLoadCallback. Later pages set the
 * loading flag, which addMoreItems clears after appending results to the adapter. The query is
 * static, so a fragment recreated after a search reloads it in prepare. Editing an entry opens
 * AddContentActivity_, and a successful result reloads from page 1.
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
import com.koushikdutta.ion.builder.Builders;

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
public class SearchEntriesFragment
    extends WykopBaseFragment
{

    private static SearchEntriesFragment instance;
    /**
     * Shared by all instances and kept when the fragment is recreated. It stays null until
     * setContent first runs, and prepare loads nothing while it is null.
     */
    private static String searchQuery = null;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;
    @ViewById(R.id.error_info_text)
    TextView errorInfoText;
    /**
     * Footer view that addFooterDivider returns in prepare.
     */
    View footerDivider;
    EntryAdapter adapter;
    ArrayList<Entry> entries = new ArrayList<Entry>();
    /**
     * True while a page after the first is being fetched; addMoreItems sets it back to false.
     */
    boolean loading = false;
    /**
     * Page number sent to the API, starting at 1. setContent, onRefresh and refreshFragment reset
     * it to 1.
     */
    int page = 1;

    public static SearchEntriesFragment newInstance()
    {
        return new SearchEntriesFragment_();
    }

    public static SearchEntriesFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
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
        setSwipeRefreshLayout( swipeRefreshLayout, false );
        footerDivider = addFooterDivider( listView );

        if( searchQuery != null )
        {
            loadEntries();
        }
    }

    final void attachScrollListener()
    {
        // Installs paging on scroll. setContent removes this listener before a new search, so
        // scrolling cannot ask for more pages while the new query loads.
        listView.setOnScrollListener( new EntriesScrollListener( this ) );
    }

    public void setContent( String searchQuery )
    {
        // Hides the list and shows the progress bar until results arrive.
        progressBar.setVisibility( View.VISIBLE );
        listView.setVisibility( View.GONE );
        listView.setOnScrollListener( null );
        page = 1;
        entries.clear();
        SearchEntriesFragment.searchQuery = searchQuery;

        if( entries.size() == 0 )
        {
            loadEntries();
        }
    }

    final void loadEntries()
    {
        // Example: page 3 while logged in gives the base URL ending in page,3,spoiler,true,
        // followed by the user key segment.
        String url = "https://a.wykop.pl/Search/Entries/appkey,YOUR_APP_KEY,page," + page + ",spoiler,true";
        if( mWykopApplication.isLogged() )
        {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // The first page is not flagged, so only appending loads set loading.
        if(page > 1)
        {
            loading = true;
        }

        Builders.Any.B apiBuilder = Ion.with( mActivity )
                .load( url );
        // The signature covers the URL with the query appended, because the query travels in the
        // request body as parameter q and not in the URL.
        apiBuilder.setHeader( "apisign",
                EncryptUtil.encryptString( "YOUR_APP_SECRET" + url + searchQuery, "MD5" ) );
        apiBuilder.setBodyParameter( "q", searchQuery )
                .asString()
                .withResponse()
                .setCallback( new SearchEntriesLoadCallback( this ) );
    }

    @UiThread
    public void addMoreItems( List<Entry> result )
    {
        // adapter must already be set when this runs. The new page is appended to it and the list
        // is told to redraw.
        adapter.add( result );
        adapter.notifyDataSetChanged();

        // Cleared only after the items are added, so loading stays true for the whole fetch of a
        // later page.
        loading = false;
    }

    @Override
    public boolean onBackPressed()
    {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

        if( fragmentManager.getBackStackEntryCount() > 0 )
        {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentTitle()
    {
        // Concatenating with an empty string turns the activity's CharSequence title into a
        // String.
        return mActivity.getTitle() + "";
    }

    @Override
    public void onRefresh()
    {
        // Restarts from the first page; results then replace the list rather than append to it.
        page = 1;
        loadEntries();
    }

    public void refreshFragment()
    {
        page = 1;
        // Same as onRefresh, but also shows the spinner, for callers that are not a pull gesture.
        swipeRefreshLayout.setRefreshing( true );
        loadEntries();
    }

    public void editEntry( final Entry entry )
    {
        Intent intent = AddContentActivity_.intent( mActivity )
                .type( ContentType.EDIT_ENTRY )
                .get();
        // The entry to edit travels in the intent extra named entry. The result returns to
        // onActivityResult under REFRESH_CONTENT.
        intent.putExtra( "entry", entry );
        startActivityForResult( intent, REFRESH_CONTENT );
        // Zero for both animations turns off the transition.
        mActivity.overridePendingTransition( 0, 0 );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only a successful edit triggers a reload; cancelled results and other request codes are
        // ignored.
        if( requestCode == REFRESH_CONTENT && resultCode == Activity.RESULT_OK )
        {
            this.swipeRefreshLayout.setRefreshing( true );
            refreshFragment();
        }

    }

    /**
     * Request code that pairs editEntry with onActivityResult.
     */
    public static final int REFRESH_CONTENT = 101;

}
