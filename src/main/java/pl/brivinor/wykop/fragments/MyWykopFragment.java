/*
 * Hosts the "my wykop" section as a tabbed ViewPager. prepare() builds a MyWykopPagerAdapter on
 * the child fragment manager, then links the sliding tab strip to the pager. A static instance
 * reference is kept from onCreate to onDestroy.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.MyWykopPagerAdapter;
import pl.brivinor.wykop.tools.SlidingTabLayout;

@EFragment(R.layout.fragment_viewpager)
public class MyWykopFragment extends WykopBaseFragment
{
    /**
     * Cleared in onDestroy only while it still refers to this fragment, so a newer fragment's
     * reference survives an older one's teardown.
     */
    private static MyWykopFragment instance = null;

    /**
     * Returns the MyWykopFragment_ subclass, which assigns viewPager and tabLayout before calling
     * prepare().
     */
    public static MyWykopFragment newInstance()
    {
        return new MyWykopFragment_();
    }

    public static MyWykopFragment getInstance()
    {
        return instance;
    }

    /**
     * *********************************************************************************************
     * FIELDS
     * *********************************************************************************************
     */
    @ViewById(R.id.my_wykop_viewpager)
    ViewPager viewPager;

    @ViewById(R.id.my_wykop_tabs)
    SlidingTabLayout tabLayout;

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
        //PagerAdapter
        MyWykopPagerAdapter pagerAdapter = new MyWykopPagerAdapter(getChildFragmentManager());

        //View pager
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager makes the page fragments nested in this fragment. The
        // offscreen limit of 2 keeps two pages on each side of the current one alive.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        // The adapter is set on the pager before the tab strip is linked to it.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * *********************************************************************************************
     * METHODS
     * *********************************************************************************************
     */
    @Override
    public boolean onBackPressed()
    {
        // Pops the activity's back stack when it has entries and reports the press as handled;
        // otherwise returns false.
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
        return mActivity.getString(R.string.title_my_wykop);
    }
}
