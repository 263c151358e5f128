/*
 * Touch handler that gives an unread link card a press highlight. On ACTION_DOWN the card turns
 * the pressed gray, and on ACTION_UP or ACTION_CANCEL it goes back to the theme's normal
 * background. Read links keep their current color.
 */
package pl.brivinor.wykop.adapters;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.MywykopLink;

class MyWykopLinkTouchListener implements View.OnTouchListener {

    final MyWykopAdapter            adapter;
    final MywykopLink               link;
    final MyWykopAdapter.ViewHolder holder;

    MyWykopLinkTouchListener(MyWykopAdapter adapter, MywykopLink link, MyWykopAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The key is built from the link id, so id 42 reads "linkId_42". A missing key counts as
        // false, so the highlight runs.
        if (!PreferenceManager.getDefaultSharedPreferences(adapter.activity).getBoolean("linkId_" + link.getId(), false)) {

            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                int color = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
                holder.cardView.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
            }

            // CANCEL is handled along with UP so a scroll that takes over the gesture does not
            // leave the card gray.
            if ((MotionEvent.ACTION_UP == event.getAction()) || (MotionEvent.ACTION_CANCEL == event.getAction())) {
                int color = adapter.activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
                holder.cardView.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
            }
        }

        // Returning false lets the card's click and other touch handling still get the event.
        return false;
    }
}
