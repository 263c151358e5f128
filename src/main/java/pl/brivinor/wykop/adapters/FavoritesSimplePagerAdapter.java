/*
 * Three-page version of the favourites pager, with links, comments and entries at positions 0, 1
 * and 2 and upper-cased titles from a fixed array. Each getItem call builds a new fragment,
 * because the state pager adapter may drop pages and recreate them later.
 */
package pl.brivinor.wykop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import pl.brivinor.wykop.fragments.FavoriteCommentsFragment;
import pl.brivinor.wykop.fragments.FavoriteEntriesFragment;
import pl.brivinor.wykop.fragments.FavoriteLinksFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

public class FavoritesSimplePagerAdapter extends FragmentStatePagerAdapter {
    private static final String[] titles = {"Znaleziska", "Komentarze", "Wpisy"};

    public FavoritesSimplePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 2, which getCount keeps the pager from
        // requesting.
        WykopBaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = FavoriteLinksFragment.newInstance();
                break;
            case 1:
                fragment = FavoriteCommentsFragment.newInstance();
                break;
            case 2:
                fragment = FavoriteEntriesFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length].toUpperCase();
    }

    @Override
    public int getCount() {
        // Must equal the number of switch cases and titles.
        return 3;
    }
}
