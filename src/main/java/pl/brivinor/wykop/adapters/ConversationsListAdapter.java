/*
 * Supplies rows for a list of conversations. Each row shows the author name coloured by group, how
 * long ago the conversation was last updated, a new-message marker, a colour swatch for sex and an
 * avatar. The adapter keeps the list passed to its constructor by reference, so it reads whatever
 * that list holds whenever a row is drawn. The avatar image size follows the "avatars_quality"
 * preference, and any other value shows the author's first letter on an accent-coloured background
 * instead.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.ConversationsList;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class ConversationsListAdapter extends BaseAdapter {
	/**
	 * Set by the constructor from the owning activity.
	 */
	private LayoutInflater inflater = null;
	private ArrayList<ConversationsList> conversations = new ArrayList<ConversationsList>();
	WykopBaseActivity activity;

	public ConversationsListAdapter(WykopBaseActivity activity, ArrayList<ConversationsList> conversations) {
		this.conversations = conversations;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return conversations.size();
	}

	/**
	 * Returns the position itself, not the conversation, so callers that need the data cannot get
	 * it from this method.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ConversationViewHolder holder;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// child views are cached in a holder stored as the row's tag. Otherwise that cached holder
		// is reused.
		if (convertView == null) {
			holder = new ConversationViewHolder();
			convertView = inflater.inflate(R.layout.list_item_conversations_list, null);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_conversations_list_content);
			holder.newIndicator = convertView.findViewById(R.id.list_item_conversations_list_new);
			holder.sexView = (RoundedImageView) convertView.findViewById(R.id.list_item_conversations_list_sex_view);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.list_item_conversations_list_avatar);
			holder.avatarText = (TextView) convertView.findViewById(R.id.list_item_pm_message_avatar_text);
			holder.nameView = (TextView) convertView.findViewById(R.id.list_item_conversations_list_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.list_item_conversations_list_date);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}
		ConversationsList conversationsList = conversations.get(position);
		holder.nameView.setText(conversationsList.getAuthor());
		holder.dateView.setText(DateUtil.getAgoText(conversationsList.getLast_update()));
		holder.nameView.setTextColor(Profile.getColor(conversationsList.getAuthor_group()));
		// Both branches set the visibility because a recycled row may still show the marker of the
		// conversation it displayed before.
		if (conversationsList.isNew()) {
			holder.newIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.newIndicator.setVisibility(View.INVISIBLE);
		}

		// equals is called on the author sex, so it must not be null, and any value other than
		// "male" or "female" hides the swatch.
		if (conversationsList.getAuthor_sex().equals("male")) {
			holder.sexView.setVisibility(View.VISIBLE);
			holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
			// Clearing the bitmap leaves only the background colour visible, so the view shows a
			// plain swatch.
			holder.sexView.setImageBitmap(null);
		} else if (conversationsList.getAuthor_sex().equals("female")) {
			holder.sexView.setVisibility(View.VISIBLE);
			holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
			holder.sexView.setImageBitmap(null);
		} else {
			holder.sexView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(conversationsList.getAuthor_avatar())){
			// The preference is stored as a string and defaults to "2", the medium avatar, when it
			// is unset.
			String avatarsQuality = activity.getSharedPref().getString("avatars_quality", "2");
			if (avatarsQuality.equals("1")) {
				holder.avatarText.setVisibility(View.GONE);
				activity.downloadImage(conversationsList.getAuthor_avatar_lo(), holder.avatarView);
			} else if (avatarsQuality.equals("2")) {
				holder.avatarText.setVisibility(View.GONE);
				activity.downloadImage(conversationsList.getAuthor_avatar_med(), holder.avatarView);
			} else if (avatarsQuality.equals("3")) {
				holder.avatarText.setVisibility(View.GONE);
				activity.downloadImage(conversationsList.getAuthor_avatar(), holder.avatarView);
			} else {
				holder.avatarText.setVisibility(View.VISIBLE);
				// Shows the upper-cased first character of the author name, so "abc" gives "A",
				// which needs the name to have at least one character.
				holder.avatarText.setText(conversationsList.getAuthor().substring(0, 1).toUpperCase());
				holder.avatarView.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
				holder.avatarView.setImageBitmap(null);
			}
			holder.avatarView.setOnClickListener(new ConversationAuthorClickListener(this, conversationsList));
			holder.avatarView.setVisibility(View.VISIBLE);
			// Each bind attaches a new touch listener, replacing the one left on a recycled view.
			holder.avatarView.setOnTouchListener(new HighlightImageTouchListener());
		} else {
			// With no avatar URL both the image and the letter view are hidden, so a recycled row
			// shows nothing of its previous author.
			holder.avatarView.setVisibility(View.GONE);
			holder.avatarText.setVisibility(View.GONE);
		}
		
		holder.avatarView.setOnClickListener(new ConversationAuthorListener(this, conversationsList));
		return convertView;
	}

	/**
	 * Holds the row's child views so that rebinding a recycled row skips findViewById.
	 */
	class ConversationViewHolder {
		RelativeLayout contentLayout;
		View newIndicator;
		RoundedImageView sexView;
		ImageView avatarView;
		TextView avatarText;
		TextView nameView;
		TextView dateView;
	}
}
