/*
 * Drives a ListView of related links: getView reuses row views through a tag holder and binds
 * author, title, vote count, sex marker, avatar and vote buttons for each Relatedlink. Click
 * handling is handed to small listener classes that receive this adapter and call back into
 * votePlus, voteMinus, openProfile, openViolation and showChooserDialog. The vote methods build a
 * signed request and send it with Ion, and the response goes to a callback that also holds the
 * row's button views so it can restyle them. The list passed to a constructor is kept and modified
 * in place by add.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class RelatedLinkAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy, so add calls are visible to the caller and the
	 * caller's changes show up here.
	 */
	private List<Relatedlink> relatedLinks = new ArrayList<>();
	/**
	 * Parent link id used in vote URLs when an entry carries no embedded link; stays 0 with the
	 * two-argument constructor.
	 */
	private int linkId;
	/**
	 * Each instance holds its own inflater, which the constructor takes from the instance's
	 * activity.
	 */
	private LayoutInflater inflater = null;
	WykopBaseActivity activity;

	public RelatedLinkAdapter(WykopBaseActivity activity, List<Relatedlink> relatedLinks) {
		this.relatedLinks = relatedLinks;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public RelatedLinkAdapter(WykopBaseActivity activity, List<Relatedlink> relatedLinks, int linkId) {
		this.relatedLinks = relatedLinks;
		this.activity = activity;
		this.linkId = linkId;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return relatedLinks.size();
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
	 */
	public void add(Relatedlink microblog) {
		this.relatedLinks.add(microblog);
	}

	public void add(List<Relatedlink> microblogs) {
		this.relatedLinks.addAll(microblogs);
	}

	/**
	 * Returns the position rather than the entry; callers that need the Relatedlink must index the
	 * list themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RelatedLinkViewHolder viewHolder;

		// A new row is inflated and its children looked up once; later calls reuse the holder
		// stored in the view's tag.
		if (convertView == null) {
			viewHolder = new RelatedLinkViewHolder();
			convertView = inflater.inflate(R.layout.list_item_related_link, null);

			viewHolder.sexView = (RoundedImageView) convertView.findViewById(R.id.list_item_microblog_sex_view);

			viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_content);
			viewHolder.userLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_user_layout);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_image);
			viewHolder.avatarLetter = (TextView) convertView.findViewById(R.id.avatar_first_letter);
			viewHolder.loginView = (TextView) convertView.findViewById(R.id.avatar_login);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.avatar_date);

			viewHolder.titleView = (TextView) convertView.findViewById(R.id.list_item_feed_title);
			viewHolder.dividerView = convertView.findViewById(R.id.list_item_entry_divider);
			viewHolder.voteLayout = (RelativeLayout) convertView.findViewById(R.id.feed_vote_layout);
			viewHolder.digIcon = (ImageView) convertView.findViewById(R.id.feed_dig_icon);
			viewHolder.reportLayout = (RelativeLayout) convertView.findViewById(R.id.feed_report_layout);
			viewHolder.reportIcon = (ImageView) convertView.findViewById(R.id.feed_report_icon);
			viewHolder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.feed_comment_layout);
			viewHolder.commentView = (TextView) convertView.findViewById(R.id.feed_comment);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RelatedLinkViewHolder) convertView.getTag();
		}

		final Relatedlink relatedLink = relatedLinks.get(position);
		viewHolder.loginView.setText(relatedLink.getAuthor());
		// The comment counter view shows the vote count here.
		viewHolder.commentView.setText(relatedLink.getVote_count() + "");
		viewHolder.titleView.setText(relatedLink.getTitle());
		viewHolder.loginView.setTextColor(Profile.getColor(relatedLink.getAuthor_group()));

		// Links posted by the logged-in user get a green divider; others get the dark or light
		// border colour depending on the "tylko_nocny" preference. The author must be non-null for
		// this comparison.
		if(relatedLink.getAuthor().equals(activity.getWykopApplication().getUserLogin())){
			viewHolder.dividerView.setBackgroundColor(activity.getResources().getColor(R.color.green));
		}else{
			if(activity.getSharedPref().getBoolean("tylko_nocny", false)){
				viewHolder.dividerView.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
			}else{
				viewHolder.dividerView.setBackgroundColor(activity.getResources().getColor(R.color.border));
			}
		}

		// Only "male" and "female" show the marker; the bitmap is cleared so the background colour
		// alone forms the marker.
		if (relatedLink.getAuthor_sex().equals("male")) {
			viewHolder.sexView.setVisibility(View.VISIBLE);
			viewHolder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
			viewHolder.sexView.setImageBitmap(null);
		} else if (relatedLink.getAuthor_sex().equals("female")) {
			viewHolder.sexView.setVisibility(View.VISIBLE);
			viewHolder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
			viewHolder.sexView.setImageBitmap(null);
		}else{
			viewHolder.sexView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(relatedLink.getAuthor_avatar())) {
			// The preference defaults to "2"; "1", "2" and "3" pick the low, medium and full
			// avatar URLs, and any other value shows the author's capitalised first letter on the
			// accent colour.
			String avatarQuality = activity.getSharedPref().getString("avatars_quality", "2");
			if (avatarQuality.equals("1")) {
				viewHolder.avatarLetter.setVisibility(View.GONE);
				activity.downloadImage(relatedLink.getAuthor_avatar_lo(), viewHolder.avatarView);
			} else if (avatarQuality.equals("2")) {
				viewHolder.avatarLetter.setVisibility(View.GONE);
				activity.downloadImage(relatedLink.getAuthor_avatar_med(), viewHolder.avatarView);
			} else if (avatarQuality.equals("3")) {
				viewHolder.avatarLetter.setVisibility(View.GONE);
				activity.downloadImage(relatedLink.getAuthor_avatar(), viewHolder.avatarView);
			} else {
				viewHolder.avatarLetter.setVisibility(View.VISIBLE);
				viewHolder.avatarLetter.setText(relatedLink.getAuthor().substring(0, 1).toUpperCase());
				viewHolder.avatarView.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
				viewHolder.avatarView.setImageBitmap(null);
			}

			viewHolder.avatarView.setOnClickListener(new RelatedLinkProfileClickListener(this, relatedLink));
			viewHolder.avatarView.setVisibility(View.VISIBLE);
			viewHolder.avatarView.setOnTouchListener(new HighlightImageTouchListener());
		} else {
			viewHolder.avatarView.setVisibility(View.GONE);
		}

		// Vote buttons appear only for a logged-in user looking at someone else's link.
		if (activity.getWykopApplication().isLogged() && !relatedLink.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
			viewHolder.voteLayout.setVisibility(View.VISIBLE);
			viewHolder.reportLayout.setVisibility(View.VISIBLE);
			// Read once so every vote state below uses the same theme choice.
			boolean dark = activity.getSharedPref().getBoolean("tylko_nocny", false);
			// A vote of 1 highlights the plus button in green, -1 highlights the minus button in
			// red, and any other value shows both neutral; whichever button is not highlighted
			// follows the theme.
			if (relatedLink.getUser_vote() == 1) {
				viewHolder.voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
				viewHolder.digIcon.setImageResource(R.drawable.ic_action_good_dark);
				viewHolder.reportLayout.setBackgroundResource(dark ? R.drawable.background_gray_button_2_dark : R.drawable.background_gray_button_2);
				viewHolder.reportIcon.setImageResource(dark ? R.drawable.ic_action_bad_dark : R.drawable.ic_action_bad);
			} else if (relatedLink.getUser_vote() == -1) {
				viewHolder.reportLayout.setBackgroundResource(R.drawable.background_minus_red);
				viewHolder.reportIcon.setImageResource(R.drawable.ic_action_bad_dark);
				viewHolder.voteLayout.setBackgroundResource(dark ? R.drawable.background_gray_button_2_dark : R.drawable.background_gray_button_2);
				viewHolder.digIcon.setImageResource(dark ? R.drawable.ic_action_good_dark : R.drawable.ic_action_good);
			} else {
				if(dark){
					viewHolder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
					viewHolder.digIcon.setImageResource(R.drawable.ic_action_good_dark);
					viewHolder.reportLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
					viewHolder.reportIcon.setImageResource(R.drawable.ic_action_bad_dark);
				}else{
					viewHolder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
					viewHolder.digIcon.setImageResource(R.drawable.ic_action_good);
					viewHolder.reportLayout.setBackgroundResource(R.drawable.background_gray_button_2);
					viewHolder.reportIcon.setImageResource(R.drawable.ic_action_bad);
				}
			}
		} else {
			viewHolder.voteLayout.setVisibility(View.GONE);
			viewHolder.reportLayout.setVisibility(View.GONE);
		}

		// Listeners are bound again on every call because the row view may come from another
		// position; each one captures this row's entry and holder.
		viewHolder.voteLayout.setOnClickListener(new RelatedLinkPlusVoteListener(this, relatedLink, viewHolder));
		viewHolder.reportLayout.setOnClickListener(new RelatedLinkMinusVoteListener(this, relatedLink, viewHolder));

		viewHolder.contentLayout.setOnClickListener(new RelatedLinkBrowserListener(this, relatedLink));
		viewHolder.contentLayout.setOnLongClickListener(new RelatedLinkLongClickListener(this, relatedLink));
		viewHolder.commentLayout.setOnClickListener(new RelatedLinkNoOpListener(this));
		viewHolder.avatarView.setOnClickListener(new RelatedLinkAuthorClickListener(this, relatedLink));

		return convertView;
	}

	/**
	 * Builds the Related/Plus request whose path carries the parent link id and the related entry
	 * id, then the app key and user key; the MD5 of the secret followed by the URL goes in the
	 * apisign header. The callback receives the button views to update them when the response
	 * arrives.
	 */
	final void votePlus(final Relatedlink item, final RelativeLayout voteLayout, final ImageView digIcon, final RelativeLayout reportLayout, final ImageView reportIcon, final TextView commentView) {
		String url;
		// The entry's own link id wins when present, otherwise the constructor's id is used; an
		// entry with link id 42 and id 7 votes on 42/7.
		int id = linkId;
		if (item.getLink() != null)
			id = item.getLink().getId();

		url = "https://a.wykop.pl/Related/Plus/" + id + "/" + item.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();

		String sign;
		sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
		Ion.with(activity).load(url).setHeader("apisign", sign).asString().withResponse()
				.setCallback(new RelatedLinkPlusVoteCallback(this, voteLayout, digIcon, reportLayout, reportIcon, item, commentView));
	}

	/**
	 * Same id fallback and signing as votePlus, but against the Minus endpoint and with its own
	 * callback.
	 */
	final void voteMinus(final Relatedlink item, final RelativeLayout voteLayout, final ImageView digIcon, final RelativeLayout reportLayout, final ImageView reportIcon, final TextView commentView) {
		String url;
		String sign;
		int id = linkId;
		if (item.getLink() != null)
			id = item.getLink().getId();
		url = "https://a.wykop.pl/Related/Minus/" + id + "/" + item.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
		sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
		Ion.with(activity).load(url).setHeader("apisign", sign).asString().withResponse()
				.setCallback(new RelatedLinkMinusVoteCallback(this, voteLayout, digIcon, reportLayout, reportIcon, item, commentView));
	}

	void openProfile(String login) {
		ProfileActivity_.intent(activity).mLogin(login).start();
		// Passing 0 for both animations opens the profile with no transition.
		activity.overridePendingTransition(0, 0);
	}

	void openViolation(Relatedlink item){
		activity.openBrowser(item.getViolation_url());
	}

	/**
	 * Offers the author's profile always and a report option only when logged in, so the menu has
	 * one or two entries; the chosen index goes to RelatedLinkMenuListener together with this
	 * entry.
	 */
	public void showChooserDialog(final Relatedlink entry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		List<String> items = new ArrayList<>();
		items.add("Profil " + entry.getAuthor());
		if (activity.getWykopApplication().isLogged()) {
			items.add(activity.getString(R.string.report));
		}

		builder.setItems(items.toArray(new CharSequence[items.size()]), new RelatedLinkMenuListener(this, entry));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Plain field holder cached in each row view's tag so findViewById runs only when a row is
	 * first inflated.
	 */
	class RelatedLinkViewHolder {
		RoundedImageView sexView;
		RelativeLayout contentLayout, userLayout, voteLayout, commentLayout;
		TextView loginView, dateView, titleView, commentView, avatarLetter;
		View dividerView;
		ImageView avatarView, digIcon, reportIcon;
		RelativeLayout reportLayout;
	}
}
