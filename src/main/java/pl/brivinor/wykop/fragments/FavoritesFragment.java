/*
 * Hosts a tabbed ViewPager of favorites pages and requests the user's favorite lists from the
 * wykop API. prepare runs once the views exist: it sets the pager adapter, links the sliding tabs
 * to the pager and starts the signed request, whose response goes to FavoritesCallback. The
 * fetched lists are stored through setFavoriteList and read through getFavoriteList. On destroy it
 * also removes the sticky FavoritesEvent, so the list choice does not outlive this screen.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.FavoritesSimplePagerAdapter;
import pl.brivinor.wykop.events.FavoritesEvent;
import pl.brivinor.wykop.models.FavoriteList;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.SlidingTabLayout;

@EFragment(R.layout.fragment_viewpager)
public class FavoritesFragment extends WykopBaseFragment
{
    @ViewById(R.id.my_wykop_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.my_wykop_tabs)
    SlidingTabLayout tabLayout;

    ArrayList<FavoriteList> favoriteLists = new ArrayList<>();

    /**
     * Set in onCreate. It is cleared in onDestroy only if it still refers to the instance being
     * destroyed.
     */
    private static FavoritesFragment instance;

    public static FavoritesFragment newInstance()
    {
        return new FavoritesFragment_();
    }

    public static FavoritesFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @AfterViews
    public void prepare()
    {
        // Uses the child fragment manager, so the pager's pages are nested in this fragment and
        // share its lifecycle.
        FavoritesSimplePagerAdapter adapter = new FavoritesSimplePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // The custom tab view must be set before setViewPager, which builds the tabs.
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setViewPager(viewPager);

        // Requested each time the view is rebuilt, since prepare runs on every new view.
        loadFavoriteLists();
    }

    @Override
    public void onDestroy()
    {
        if (instance == this)
            instance = null;
        // Removes the last sticky FavoritesEvent so that a subscriber registering later is not
        // handed a list id from this destroyed screen.
        FavoritesEvent favoritesEvent = EventBus.getDefault().getStickyEvent(FavoritesEvent.class);
        if (favoritesEvent != null) {
            EventBus.getDefault().removeStickyEvent(favoritesEvent);
        }

        super.onDestroy();
    }

    private void loadFavoriteLists()
    {
        String url = "https://a.wykop.pl/Favorites/Lists/appkey,YOUR_APP_KEY"
            + ",spoiler,true";

        // Added only for a logged-in user, and before signing, so the signature covers it.
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }

        // The apisign header is the MD5 of the secret followed by the full URL.
        Ion.with(mActivity)
            .load(url)
            .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
            .asString()
            .withResponse()
            .setCallback(new FavoritesCallback(this));
    }

    /**
     * Reports the press as handled only when a back stack entry was popped; with an empty stack it
     * returns false.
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

    public ArrayList<FavoriteList> getFavoriteList()
    {
        return favoriteLists;
    }

    public void setFavoriteList(ArrayList<FavoriteList> favoriteLists)
    {
        // Stores the given list itself rather than a copy, so later changes made by the caller are
        // seen here.
        this.favoriteLists = favoriteLists;
    }
}
