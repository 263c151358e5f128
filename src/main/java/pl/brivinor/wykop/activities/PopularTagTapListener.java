/*
 * On a tap in the popular tags list, opens the tag screen for the tag at that position, with no
 * transition animation.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.adapters.WykopTagsRecyclerAdapter;

class PopularTagTapListener implements WykopTagsRecyclerAdapter.OnItemClickListener {
    private final PopularTagsActivity activity;

    PopularTagTapListener(PopularTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View tappedView, int position) {
        // The first character of the tag string is dropped, so "xabc" is passed as "abc". An empty
        // tag string would throw here.
        TagActivity_.intent(activity).mTag(activity.tags.get(position).getTag().substring(1)).start();
        activity.overridePendingTransition(0, 0);
    }
}
