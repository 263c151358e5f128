/*
 * Touch handler that shades a card while it is pressed. ACTION_DOWN sets the theme's pressed gray,
 * and ACTION_UP or ACTION_CANCEL puts back the theme's list background. Unlike the link version,
 * there is no read check.
 */
package pl.brivinor.wykop.adapters;

import android.view.MotionEvent;
import android.view.View;

import pl.brivinor.wykop.R;

class MyWykopTouchHighlightListener implements View.OnTouchListener {

    final MyWykopAdapter            adapter;
    final MyWykopAdapter.ViewHolder holder;

    MyWykopTouchHighlightListener(MyWykopAdapter adapter, MyWykopAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            int color = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
            holder.cardView.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
        }

        // Restoring on CANCEL too keeps the card from staying gray when a parent view takes the
        // gesture.
        if ((MotionEvent.ACTION_UP == event.getAction()) || (MotionEvent.ACTION_CANCEL == event.getAction())) {
            int color = adapter.activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
            holder.cardView.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
        }

        // false leaves the event unconsumed, so click listeners on the card still fire.
        return false;
    }
}
