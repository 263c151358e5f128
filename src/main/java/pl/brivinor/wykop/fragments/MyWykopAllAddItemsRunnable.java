/*
 * Holds a fragment and a batch of items; run passes that batch to the fragment's
 * superAddMoreItems, so the call can be queued as a Runnable.
 */
package pl.brivinor.wykop.fragments;

import java.util.ArrayList;

class MyWykopAllAddItemsRunnable
    implements Runnable
{

    final MyWykopAllFragment_ fragment;
    final ArrayList items;

    MyWykopAllAddItemsRunnable(MyWykopAllFragment_ allFragment, ArrayList newItems)
    {
        fragment = allFragment;
        items = newItems;
    }

    @Override
    public void run()
    {
        fragment.superAddMoreItems(items);
    }
}
