/*
 * Touch handler that gives a link card pressed feedback: on press it turns the card grey, on
 * release or cancel it restores the normal background, each in a dark or light variant. It acts
 * only while the default preferences hold no true linkId_ flag for this link.
 */
package pl.brivinor.wykop.adapters;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Link;

class LinkTouchListener implements View.OnTouchListener {
    final LinkAdapter                     adapter;
    final Link                            link;
    final LinkAdapter.LinkViewHolder holder;

    LinkTouchListener(LinkAdapter adapter, Link link, LinkAdapter.LinkViewHolder holder)
    {
        this.adapter = adapter;
        this.link = link;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The key is "linkId_" plus the link id, e.g. linkId_42; a missing key reads as false, so
        // the feedback runs.
        if(!PreferenceManager.getDefaultSharedPreferences(adapter.activity).getBoolean("linkId_" + link.getId(), false))
        {
            switch (motionevent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    int color = adapter.activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
                    holder.card.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so a scroll that takes over the gesture does not
                // leave the card grey.
                case MotionEvent.ACTION_UP:
                {
                    int color = adapter.activity.isDarkThemeEnabled() ?  R.color.list_item_background_dark : android.R.color.white;
                    holder.card.setCardBackgroundColor(adapter.activity.getResources().getColor(color));
                }
                break;
                default:
                    break;
            }
        }

        // Returning false never consumes the event, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
