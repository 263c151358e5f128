/*
 * RecyclerView adapter that shows each tag as its name without the first character plus a count
 * text, and reports row taps with the tapped position to one optional listener.
 */
package pl.brivinor.wykop.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Tag;

public class WykopTagsRecyclerAdapter extends RecyclerView.Adapter<WykopTagsRecyclerAdapter.ViewHolder>
{
    private WykopBaseActivity activity;
    /**
     * Starts empty for the one-argument constructor; the two-argument one replaces it with the
     * caller's list itself.
     */
    private ArrayList<Tag> tags = new ArrayList<>();
    private OnItemClickListener listener;

    public WykopTagsRecyclerAdapter(WykopBaseActivity activity)
    {
        this.activity = activity;
    }

    public WykopTagsRecyclerAdapter(WykopBaseActivity activity, ArrayList<Tag> links)
    {
        this.activity = activity;
        this.tags = links;
    }

    /**
     * Appends and then refreshes every row.
     */
    public void addItems(List<Tag> items)
    {
        tags.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        // substring(1) drops the leading character, e.g. "#news" becomes "news"; an empty tag
        // string would throw.
        holder.mName.setText(tags.get(position).getTag().substring(1));
        holder.mCount.setText(tags.get(position).getCountText());
    }

    @Override
    public int getItemCount()
    {
        return tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView mName;
        public TextView mCount;

        public ViewHolder(View v)
        {
            super(v);
            mName = (TextView) v.findViewById(R.id.list_item_pm_message_name);
            mCount = (TextView) v.findViewById(R.id.list_item_tag_count);
            // Each holder listens on its whole row view and forwards taps to the adapter's
            // listener.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // With no listener set, taps are ignored.
            if (listener != null)
            {
                // The position is read at tap time from the holder rather than stored at bind.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Callback for row taps; position indexes the adapter's tags list.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
