/*
 * One-shot scroll listener that, once the list's current scroll comes to rest, smooth-scrolls it
 * to a fixed item position placed a pixel offset from the top.
 */
package pl.brivinor.wykop.activities;

import android.widget.AbsListView;
import android.widget.ListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final WykopBaseActivity baseActivity;
    final ListView listView;
    final int position;
    final int offset;

    ListScrollListener(WykopBaseActivity baseActivity, ListView listView, int position, int offset) {
        this.baseActivity = baseActivity;
        this.listView = listView;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState){
        if(scrollState == SCROLL_STATE_IDLE){
            // Unregistering first makes this fire only once, so the smooth scroll it starts does
            // not trigger it again when it settles.
            listView.setOnScrollListener(null);
            listView.smoothScrollToPositionFromTop(position, offset);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount){
    }
}
