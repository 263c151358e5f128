/*
 * Item click listener for LinkNewActivity that opens the source URL in the browser when the
 * clicked item is a Link. Clicks on any other item type do nothing.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.adapters.LinkCommentRecyclerAdapter;
import pl.brivinor.wykop.models.Link;

class LinkItemClickListener implements LinkCommentRecyclerAdapter.OnItemClickListener {

    final LinkNewActivity activity;

    LinkItemClickListener(final LinkNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, final int position) {
        // position indexes the adapter's full item list, which mixes Link objects with other
        // types.
        Object object = activity.adapter.getItems().get(position);
        if (object instanceof Link) {
            activity.openBrowser(((Link) object).getSource_url());
        }
    }
}
