/*
 * Click handler for a link comment's favorite control. It asks the adapter to toggle the favorite
 * state and hands it the holder's favorite layout and icon so the adapter can redraw them.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Comment;

class LinkCommentActionListener implements View.OnClickListener{

    final LinkCommentAdapter adapter;
    final Comment comment;
    final LinkCommentAdapter.ViewHolder holder;

    LinkCommentActionListener(LinkCommentAdapter adapter, Comment comment, LinkCommentAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The holder's views are read when the tap happens, not when the listener is built.
        adapter.toggleFavorite(comment, holder.favoriteLayout, holder.favoriteIcon);
    }
}
