/*
 * Click handler for a link card. It shades the card, marks the link as read by id and then opens
 * it through the adapter.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.MywykopLink;

class MyWykopLinkClickListener implements View.OnClickListener {

    final MyWykopAdapter            adapter;
    final MyWykopAdapter.ViewHolder holder;
    final MywykopLink               link;

    MyWykopLinkClickListener(MyWykopAdapter adapter, MyWykopAdapter.ViewHolder holder, MywykopLink link) {
        this.adapter = adapter;
        this.holder = holder;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // The pressed color depends on the theme: gray_pressed_dark in dark mode, gray_light
        // otherwise.
        int color = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
        holder.cardView.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
        // The link is marked read before it opens, so the mark is requested even if opening moves
        // to another screen.
        adapter.markLinkRead(link.getId());
        adapter.openLink(link);
    }
}
