/*
 * Builds the rows of a menu list from MenuObj items, where MenuPosition entries are clickable
 * entries and MenuDivider entries are separators. getItemViewType and getViewTypeCount tell the
 * ListView there are two row kinds, so getView receives only a recycled view of the matching kind.
 * getView inflates and caches views in a MenuItemHolder on first use, then binds icon, label and
 * typeface for MenuPosition entries.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.MenuDivider;
import pl.brivinor.wykop.models.MenuObj;
import pl.brivinor.wykop.models.MenuPosition;

/**
 * The list passed to the constructor is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
public class MenuAdapter extends BaseAdapter {

    private ArrayList<MenuObj> items = new ArrayList<>();
    /**
     * Inflater of this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    private WykopBaseActivity activity;

    public MenuAdapter(WykopBaseActivity activity, ArrayList<MenuObj> mItems) {
        items = mItems;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the MenuObj; callers needing the entry must read it from
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        MenuItemHolder holder;

        // A new view is inflated only when the ListView has no recycled one; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            vi = null;
            holder = new MenuItemHolder();
            if (items.get(position) instanceof MenuPosition) {
                vi = inflater.inflate(R.layout.list_item_menu, null);


                holder.containerLayout = (RelativeLayout) vi
                        .findViewById(R.id.layout_container);
                holder.icon = (ImageView) vi.findViewById(R.id.icon_2);

                holder.bigLayout = (RelativeLayout) vi.findViewById(R.id.layout_big);
                holder.smallLayout = (RelativeLayout) vi.findViewById(R.id.layout_small);
                holder.titleText = (TextView) vi.findViewById(R.id.text);
                holder.secondText = (TextView) vi.findViewById(R.id.text_2);
            } else if (items.get(position) instanceof MenuDivider) {
                // The divider at position 0 uses the smaller layout, so the top of the menu gets a
                // slimmer separator.
                if (position == 0) {
                    vi = inflater.inflate(R.layout.view_menu_divider_small, null);
                } else {
                    vi = inflater.inflate(R.layout.view_menu_divider, null);
                }
                // Setting a listener, even null, makes the divider view clickable, so taps on it
                // stay with the view and do not count as item clicks in the list.
                vi.setOnClickListener(null);
            }

            // Divider holders keep all fields null; they are never read because binding below runs
            // only for MenuPosition entries.
            vi.setTag(holder);
        } else {
            holder = (MenuItemHolder) vi.getTag();
        }

        if (items.get(position) instanceof MenuPosition) {
            MenuPosition item = (MenuPosition) items.get(position);

            // An icon id of 0 means no icon, so the image view is left as it is.
            if (item.getIcon() != 0) {
                holder.icon.setImageResource(item.getIcon());
            }

            // Small entries show only the secondary text in the small layout; big entries show the
            // title in Roboto Medium when selected and sans-serif-light otherwise.
            if (item.isSmall()) {
                holder.bigLayout.setVisibility(View.GONE);
                holder.smallLayout.setVisibility(View.VISIBLE);
                holder.secondText.setText(item.getName());
            } else {
                holder.bigLayout.setVisibility(View.VISIBLE);
                holder.smallLayout.setVisibility(View.GONE);
                holder.titleText.setText(item.getName());

                if (item.isSelected()) {
                    Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
                    holder.titleText.setTypeface(tf);
                } else {
                    holder.titleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                }
            }
        }

        return vi;
    }

    /**
     * Returns 0 for MenuPosition and 1 for everything else, matching the count of 2 from
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof MenuPosition) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class MenuItemHolder {
        RelativeLayout containerLayout;
        ImageView icon;
        RelativeLayout bigLayout;
        RelativeLayout smallLayout;
        TextView titleText;
        TextView secondText;
    }
}
