/*
 * Compound view that shows an author header: the login colored by user group, a relative date with
 * an optional app name, a sex color marker and an avatar. setView fills everything in one pass. It
 * reads the avatar quality preference from the activity to choose between downloading the image
 * and drawing the login's first letter. Both the avatar and the login are clickable and open the
 * author's profile.
 */
package pl.brivinor.wykop.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class AvatarView extends LinearLayout {

	private Context context;

	private RoundedImageView sexIndicator;
	private ImageView avatarImage;
	private TextView firstLetter;
	private TextView loginView;
	private TextView dateView;
	private TextView feedCommentView;
	private ArrayList<String> tags = new ArrayList<String>();

	public interface OnTagSelectedListener {
		public void onTagSelected(String tag);
	}

	private OnTagSelectedListener tagSelectedListener;

	public AvatarView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_avatar, this);
		sexIndicator = (RoundedImageView) findViewById(R.id.avatar_sex);
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		firstLetter = (TextView) findViewById(R.id.avatar_first_letter);
		loginView = (TextView) findViewById(R.id.avatar_login);
		dateView = (TextView) findViewById(R.id.avatar_date);
		feedCommentView = (TextView) findViewById(R.id.list_item_feed_comment);
	}

	/**
	 * sex must be non-null because equals is called on it; any value other than "male" or "female"
	 * hides the marker.
	 */
	public void setView(final WykopBaseActivity activity, final String login, int group, String sex, String avatar, String publishApp,
			String date) {

		loginView.setTextColor(Profile.getColor(group));
		loginView.setText(login);

		dateView.setText(DateUtil.getAgoText(date));

		// Appends after the relative date, so publishApp "App" adds " via App"; a null or empty
		// value adds nothing.
		if (!TextUtils.isEmpty(publishApp))
			dateView.append(" via " + publishApp);

		if (sex.equals("male")) {
			sexIndicator.setVisibility(View.VISIBLE);
			sexIndicator.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
			// Clearing the bitmap leaves only the background color, so the marker shows as a plain
			// colored fill.
			sexIndicator.setImageBitmap(null);
		} else if (sex.equals("female")) {
			sexIndicator.setVisibility(View.VISIBLE);
			sexIndicator.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
			sexIndicator.setImageBitmap(null);
		} else {
			sexIndicator.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(avatar)) {
			// Quality values "1", "2" and "3" all download the avatar. Any other stored value
			// shows the login's uppercased first letter on the accent color instead, which needs a
			// non-empty login. The default "2" applies when the preference is unset.
			String avatars = activity.getSharedPref().getString("avatars_quality", "2");
			if (avatars.equals("1")) {
				firstLetter.setVisibility(View.GONE);
				activity.downloadImage(avatar, avatarImage);
			} else if (avatars.equals("2")) {
				firstLetter.setVisibility(View.GONE);
				activity.downloadImage(avatar, avatarImage);
			} else if (avatars.equals("3")) {
				firstLetter.setVisibility(View.GONE);
				activity.downloadImage(avatar, avatarImage);
			} else {
				firstLetter.setVisibility(View.VISIBLE);
				firstLetter.setText(login.substring(0, 1).toUpperCase());
				avatarImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
				avatarImage.setImageBitmap(null);
			}

			avatarImage.setOnClickListener(new AvatarImageClickListener(this, activity, login));
			avatarImage.setVisibility(View.VISIBLE);
			avatarImage.setOnTouchListener(new HighlightImageTouchListener());
		} else {
			avatarImage.setVisibility(View.GONE);
		}

		loginView.setOnClickListener(new AvatarLoginClickListener(this, activity, login));
	}

	public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
		this.tagSelectedListener = onTagSelectedListener;
	}

}
