/*
 * Touch handler that gives an entry row pressed feedback. The content layout turns gray on finger
 * down and returns to the row background on release or cancel, with colors chosen by the
 * activity's dark-theme check.
 */
package pl.brivinor.wykop.adapters;

import android.view.MotionEvent;
import android.view.View;

import pl.brivinor.wykop.R;

class EntryTouchListener implements View.OnTouchListener {
	
	final EntryAdapter adapter;
	final EntryAdapter.EntryViewHolder holder;
	
	EntryTouchListener(EntryAdapter adapter, EntryAdapter.EntryViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			int colorId = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
			int pickedColor = adapter.activity.getResources().getColor(colorId);
			holder.contentLayout.setBackgroundColor(pickedColor);
			break;
		}
		// Cancel is grouped with up so that a gesture taken over by scrolling does not leave the
		// row gray.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			int colorId = adapter.activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
			int pickedColor = adapter.activity.getResources().getColor(colorId);
			holder.contentLayout.setBackgroundColor(pickedColor);
			break;
		}
		}
		// Returning false leaves the touch unconsumed, so the row's click listeners still receive
		// the gesture.
		return false;
	}
}
