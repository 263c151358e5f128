/*
 * Opens a fixed URL in the browser through the adapter's activity when the bound view is tapped.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

class LinkCommentUrlListener implements View.OnClickListener {

    final LinkCommentRecyclerAdapter adapter;
    final String url;

    LinkCommentUrlListener(LinkCommentRecyclerAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openBrowser(url);
    }
}
