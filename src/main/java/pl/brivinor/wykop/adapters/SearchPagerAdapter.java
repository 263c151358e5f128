/*
 * Supplies three search tabs to a ViewPager, for links, entries and profiles in that order, each
 * titled from the fixed titles array.
 */
package pl.brivinor.wykop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.fragments.SearchLinksFragment;
import pl.brivinor.wykop.fragments.SearchProfilesFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

public class SearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length fixes the page count at three, and its order must match the switch in
     * getItem.
     */
    private static final String[] titles = new String[] { "Znaleziska", "Wpisy", "Profile" };

    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        WykopBaseFragment wykopBaseFragment = null;
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position;
        // positions outside 0 to 2 give null, which getCount keeps from being requested.
        switch(position){
            case 0:
                wykopBaseFragment = SearchLinksFragment.newInstance();
                break;
            case 1:
                wykopBaseFragment = SearchEntriesFragment.newInstance();
                break;
            case 2:
                wykopBaseFragment = SearchProfilesFragment.newInstance();
                break;
        }
        return wykopBaseFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range, so position 4 would map to the second title; titles
        // are upper-cased for the tab strip.
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
