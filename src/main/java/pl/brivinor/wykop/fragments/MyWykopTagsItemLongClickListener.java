/*
 * A long press on a tag opens a confirmation dialog asking whether to stop following that tag. The
 * answer is handled by MyWykopTagsUnfollowListener with the pressed position.
 */
package pl.brivinor.wykop.fragments;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.R;

class MyWykopTagsItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final MyWykopTagsFragment fragment;

    MyWykopTagsItemLongClickListener(MyWykopTagsFragment tagsFragment)
    {
        fragment = tagsFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // One listener serves both buttons; it acts only on the positive one.
        MyWykopTagsUnfollowListener unfollowListener = new MyWykopTagsUnfollowListener(this, position);
        new AlertDialog.Builder(fragment.getActivity()).setMessage("Czy na pewno chcesz przesta\u0107 obserwowa\u0107 " + fragment.tags.get(position) + "?").setPositiveButton(fragment.getString(R.string.yes), unfollowListener).setNegativeButton(fragment.getString(R.string.no), unfollowListener).show();
        // Returning true marks the long press as handled.
        return true;
    }
}
