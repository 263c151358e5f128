/*
 * Opens the tag screen when a tag in a comment's TagsView is chosen, without a transition
 * animation.
 */
package pl.brivinor.wykop.adapters;

import pl.brivinor.wykop.activities.TagActivity_;
import pl.brivinor.wykop.views.TagsView;

class LinkCommentTagSelectedListener implements TagsView.OnTagSelectedListener {

    final LinkCommentRecyclerAdapter adapter;

    LinkCommentTagSelectedListener(LinkCommentRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTagSelected(String tag) {
        // substring(1) drops the first character, so a tag given as "#abc" is passed on as "abc";
        // an empty string would throw here.
        TagActivity_.intent(adapter.activity).mTag(tag.substring(1)).start();
        // Passing 0 for both resources turns off the enter and exit animations of the activity
        // just started.
        adapter.activity.overridePendingTransition(0, 0);
    }
}
