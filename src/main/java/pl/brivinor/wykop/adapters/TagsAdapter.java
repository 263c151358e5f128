/*
 * Lists tag strings in a ListView, reusing row views through a tag-stored holder and showing each
 * tag without its first character.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public class TagsAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private ArrayList<String> tags = new ArrayList<>();
	private WykopBaseActivity activity;

	public TagsAdapter(WykopBaseActivity activity, ArrayList<String> tags) {
		this.tags = tags;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; the tag string must be read from the list passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new TagViewHolder();
			convertView = inflater.inflate(R.layout.list_item_tag, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_item_pm_message_name);	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TagViewHolder) convertView.getTag();
		}
		// Drops the first character, so "#android" shows "android"; every tag must be at least one
		// character long or substring throws.
		viewHolder.nameView.setText(tags.get(position).substring(1));
		return convertView;
	}

	class TagViewHolder {
		TextView nameView;
	}
}
