/*
 * Hosts the search screen. prepare attaches a SearchPagerAdapter of child fragments to a ViewPager
 * and its tab strip, but keeps both hidden. setPagerVisible later shows them through
 * SearchShowViewsRunnable after a short delay. The options menu adds an expanded SearchView whose
 * query events go to SearchQueryListener. A static field exposes the live instance, and fromJson
 * is a static Gson helper.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.SearchPagerAdapter;
import pl.brivinor.wykop.models.SearchQuery;
import pl.brivinor.wykop.tools.SlidingTabLayout;

@EFragment(R.layout.fragment_search)
public class SearchFragment
    extends WykopBaseFragment
{

    private static SearchFragment instance;
    @ViewById(R.id.my_wykop_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.my_wykop_tabs)
    SlidingTabLayout tabs;
    @ViewById(R.id.main_list)
    ListView listView;
    SearchView searchView;
    boolean pagerShown = false;
    private ArrayList<SearchQuery> queries = new ArrayList<SearchQuery>();

    public static SearchFragment newInstance()
    {
        return new SearchFragment_();
    }

    public static SearchFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The most recently created instance wins. onDestroy clears the field only while it still
        // points to this one.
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
        // Uses the child fragment manager, so the pages belong to this fragment and are removed
        // with it.
        SearchPagerAdapter adapter = new SearchPagerAdapter( getChildFragmentManager() );

        viewPager.setAdapter( adapter );
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit( 2 );
        // Pager and tabs stay hidden until setPagerVisible runs.
        viewPager.setVisibility( View.GONE );
        tabs.setVisibility( View.GONE );
        tabs.setCustomTabView( R.layout.tab_indicator, android.R.id.text1 );
        tabs.setViewPager( viewPager );
    }

    public void setPagerVisible()
    {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one. The runnable runs 210 ms later.
        new Handler().postDelayed( new SearchShowViewsRunnable( this ), 210 );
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
        return mActivity.getString( R.string.title_my_wykop );
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        super.onCreateOptionsMenu( menu, inflater );

            // Inflates with the activity's menu inflater rather than the one passed in.
            mActivity.getMenuInflater().inflate( R.menu.fragment_search, menu );
            MenuItem searchItem = menu.findItem( R.id.menu_search );
            searchView = (SearchView) MenuItemCompat.getActionView( searchItem );
            // Keeps the search field expanded instead of collapsing it to an icon.
            searchView.setIconifiedByDefault( false );
            searchView.setQueryHint( getResources().getString( R.string.search_query_hint ) );
            SearchQueryListener queryListener = new SearchQueryListener( this );
            searchView.setOnQueryTextListener( queryListener );
    }

    public static Object fromJson( String json, Type typeOfT )
    {
        // A new Gson is built on every call.
        Gson gson = new Gson();
        // Passing a Type lets callers ask for generic types such as a list of SearchQuery. The
        // result is returned as Object, so the caller must cast it.
        return gson.fromJson( json, typeOfT );
    }

}
