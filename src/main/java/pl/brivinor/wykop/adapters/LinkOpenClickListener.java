/*
 * Click handler for a link card: it paints the card in the pressed grey for the current theme,
 * asks the adapter to mark the link as visited, then opens LinkActivity_ with no transition
 * animation.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.models.Link;

class LinkOpenClickListener implements View.OnClickListener
{
    final LinkAdapter                     adapter;
    final LinkAdapter.LinkViewHolder holder;
    final Link                            link;

    LinkOpenClickListener(LinkAdapter adapter, LinkAdapter.LinkViewHolder viewHolder, Link link)
    {
        this.adapter = adapter;
        holder = viewHolder;
        this.link = link;
    }

    @Override
    public void onClick(View v)
    {
        // Same colour choice as LinkTouchListener's press state; this click runs after that
        // listener's release reset, so the card stays grey.
        int color = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
        holder.card.setCardBackgroundColor(adapter.activity.getResources().getColor(color));

        adapter.markVisited(link.getId());

        LinkActivity_.intent(adapter.activity).mLinkId(link.getId()).start();
        adapter.activity.overridePendingTransition(0, 0);
    }
}
