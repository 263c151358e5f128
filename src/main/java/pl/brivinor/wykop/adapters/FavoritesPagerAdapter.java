/*
 * Supplies four favourites pages to a ViewPager: positions 0 to 3 map to new fragments from each
 * class's newInstance, and titles come from a fixed array shown upper-cased.
 * FragmentStatePagerAdapter may destroy off-screen pages and call getItem again, and each such
 * call builds a new fragment.
 */
package pl.brivinor.wykop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import pl.brivinor.wykop.fragments.FavoriteCommentsFragment;
import pl.brivinor.wykop.fragments.FavoriteEntriesFragment;
import pl.brivinor.wykop.fragments.FavoriteLinksFragment;
import pl.brivinor.wykop.fragments.FavoriteObsLinksFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

public class FavoritesPagerAdapter extends FragmentStatePagerAdapter {
    private static final String[] titles = {"Ulub. znaleziska", "Obs. znaleziska", "Ulub. komentarze", "Ulubione wpisy"};

    public FavoritesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3; getCount keeps the pager from asking for
        // those.
        WykopBaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = FavoriteLinksFragment.newInstance();
                break;
            case 1:
                fragment = FavoriteObsLinksFragment.newInstance();
                break;
            case 2:
                fragment = FavoriteCommentsFragment.newInstance();
                break;
            case 3:
                fragment = FavoriteEntriesFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the titles array for any non-negative position.
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases and titles.
        return 4;
    }
}
