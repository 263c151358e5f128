/*
 * Darkens an ImageView's drawable while it is pressed and clears the tint on release or cancel,
 * without consuming the touch.
 */
package pl.brivinor.wykop.tools;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HighlightImageTouchListener implements View.OnTouchListener {
    private final static int color = 0x26000000;

    @Override
    public boolean onTouch(View view, MotionEvent m) {
        switch (m.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                ImageView img = (ImageView) view;
                if(img.getDrawable() != null)
                    img.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                img.invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                ImageView img = (ImageView) view;
                if(img.getDrawable() != null)
                    img.getDrawable().clearColorFilter();
                img.invalidate();
                break;
            }
        }
        // Returning false lets the view's own touch handling run; UP or CANCEL reaches this
        // listener only if that handling took the DOWN, as a clickable view does.
        return false;
    }
}
