/*
 * Pager adapter that serves a list of fragments with a parallel list of page titles, matched by
 * index. Adding, clearing or removing calls notifyDataSetChanged, and getItemPosition answers
 * POSITION_NONE for every fragment, so the pager rebuilds all pages after each change.
 */
package pl.brivinor.wykop.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.fragments.WykopBaseFragment;

public class WykopFragmentPagerAdapter extends FragmentStatePagerAdapter
{

    private List<WykopBaseFragment> fragments;
    private List<String>            titles;

    public WykopFragmentPagerAdapter(FragmentManager fm)
    {
        super(fm);

        fragments = new ArrayList<WykopBaseFragment>();
        titles = new ArrayList<String>();
    }

    /**
     * Keeps the given lists themselves, so later changes made by the caller show up here, though
     * only after a notify.
     */
    public WykopFragmentPagerAdapter(FragmentManager fm, List<WykopBaseFragment> items, List<String> titles)
    {
        super(fm);

        this.fragments = items;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // List.get fails with an index error when titles is shorter than fragments; addItem and
        // addItems add no titles, so callers must keep both lists the same length.
        return titles.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    public void addItem(WykopBaseFragment item)
    {
        fragments.add(item);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<WykopBaseFragment> items)
    {
        fragments.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems()
    {
        fragments.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    public void removeItem(WykopBaseFragment item)
    {
        int index = fragments.indexOf(item);
        // An item not in the list is ignored and triggers no refresh.
        if(index >= 0)
        {
            fragments.remove(index);
            // This guard lets removal go ahead even when titles is shorter than fragments.
            if(index < titles.size())
            {
                titles.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
