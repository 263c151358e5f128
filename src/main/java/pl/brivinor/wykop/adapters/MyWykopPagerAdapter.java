/*
 * Feeds a pager with three fixed pages, creating the all, tags and users fragments by position and
 * labelling each tab with its title in upper case. FragmentPagerAdapter calls getItem only when no
 * fragment is stored for a position.
 */
package pl.brivinor.wykop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pl.brivinor.wykop.fragments.MyWykopAllFragment;
import pl.brivinor.wykop.fragments.MyWykopTagsFragment;
import pl.brivinor.wykop.fragments.MyWykopUsersFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

public class MyWykopPagerAdapter extends FragmentPagerAdapter {

    private final static String titles[] = {"Wszystko", "Tagi", "Użytkownicy"};

    public MyWykopPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        WykopBaseFragment fragment = null;
        // Positions outside 0..2 return null; getCount keeps the pager within three pages.
        switch (position) {
            case 0:
                fragment = MyWykopAllFragment.newInstance();
                break;
            case 1:
                fragment = MyWykopTagsFragment.newInstance();
                break;
            case 2:
                fragment = MyWykopUsersFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps any index within the three titles, e.g. position 4 gives "TAGI".
        return titles[position % titles.length].toUpperCase();
    }
    @Override
    public int getCount() {
        return 3;
    }
}
