/*
 * Opens the tag screen for the tapped row, taking the tag text from the fragment's tags list at
 * the same position.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;
import android.widget.AdapterView;

import pl.brivinor.wykop.activities.TagActivity_;

class MyWykopTagsItemClickListener
    implements AdapterView.OnItemClickListener
{

    final MyWykopTagsFragment fragment;

    MyWykopTagsItemClickListener(MyWykopTagsFragment tagsFragment)
    {
        fragment = tagsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Tags are stored with a leading '#', which is stripped before opening the tag.
        TagActivity_.intent(fragment.mActivity).mTag(fragment.tags.get(position).substring(1)).start();
        // Zero for both animations, right after start(), makes the switch to the tag screen happen
        // without a transition.
        fragment.mActivity.overridePendingTransition(0, 0);
    }
}
