/*
 * ListView adapter that shows each tag as its name without the first character plus a count text.
 * Rows are reused through a holder stored in the view's tag.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Tag;

public class WykopTagsAdapter extends BaseAdapter
{
    private WykopBaseActivity activity;
    /**
     * Taken by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    private ArrayList<Tag> tags = new ArrayList<Tag>();

    public WykopTagsAdapter(WykopBaseActivity a, ArrayList<Tag> payloads)
    {
        // The given list is kept as is, replacing the default empty list; a null list would fail
        // at getCount.
        this.tags = payloads;
        activity = a;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return tags.size();
    }

    public Object getItem(int position)
    {
        // Returns the position itself, not the Tag, so callers must look tags up by index.
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public void add(Tag item)
    {
        // Neither add method calls notifyDataSetChanged, so the list shows new tags only after the
        // caller notifies.
        tags.add(item);
    }

    public void add(List<Tag> items)
    {
        tags.addAll(items);
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        TagViewHolder holder;

        // A null convertView means there is no recycled row; the new row's holder is saved with
        // setTag so later calls skip findViewById.
        if (convertView == null)
        {
            holder = new TagViewHolder();
            convertView = inflater.inflate(R.layout.list_item_tag, null);

            // get views
            holder.name = (TextView) convertView.findViewById(R.id.list_item_pm_message_name);
            holder.count = (TextView) convertView.findViewById(R.id.list_item_tag_count);
            holder.hashBackground = convertView.findViewById(R.id.list_item_tag_hash_background_square);

            convertView.setTag(holder);
        }
        else
        {
            holder = (TagViewHolder) convertView.getTag();
        }

        // substring(1) drops the first character, e.g. "#news" becomes "news"; an empty tag string
        // would throw here.
        holder.name.setText(tags.get(position).getTag().substring(1));
        holder.count.setText(tags.get(position).getCountText());

        return convertView;
    }

    class TagViewHolder
    {
        TextView name;
        TextView count;
        View     hashBackground;
    }
}
