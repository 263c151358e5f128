/*
 * Forwards a link chosen inside a comment's TagsView to the activity, which opens it in a browser.
 */
package pl.brivinor.wykop.adapters;

import pl.brivinor.wykop.views.TagsView;

class LinkCommentLinkSelectedListener implements TagsView.OnLinkSelectedListener {

    final LinkCommentRecyclerAdapter adapter;

    LinkCommentLinkSelectedListener(LinkCommentRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLinkSelected(String s) {
        adapter.activity.openBrowser(s);
    }
}
