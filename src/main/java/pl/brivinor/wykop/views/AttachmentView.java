/*
 * Compound view that shows one attachment of an entry, either as a video card or as a plain
 * preview image. The constructors inflate the layout and look up the child views once. setView
 * then switches between the two layouts, asks the activity to load the thumbnail and the title,
 * and wires a click listener that opens either the embed or the picture. Passing a null embed
 * hides both layouts.
 */
package pl.brivinor.wykop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class AttachmentView extends LinearLayout {

	private Context context;

	private ImageView embedImage;
	private RelativeLayout embedLayout;
	private TextView youtubeTitle;
	private TextView youtubeDescription;
	private ImageView youtubeThumb;

	public interface OnTagSelectedListener {
		public void onTagSelected(String tag);
	}

	private OnTagSelectedListener tagSelectedListener;

	public AttachmentView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AttachmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_attachment, this);
		embedImage = (ImageView) findViewById(R.id.list_item_comment_embed);
		embedLayout = (RelativeLayout) findViewById(R.id.list_item_comment_embed_layout);
		youtubeTitle = (TextView) findViewById(R.id.list_item_embed_youtube_title);
		youtubeDescription = (TextView) findViewById(R.id.list_item_embed_youtube_description);
		youtubeThumb = (ImageView) findViewById(R.id.list_item_embed_youtube_thumb);
	}

	/**
	 * Binds one embed. Its type must be non-null, and so must its provider for videos, because
	 * equals is called on them. Each branch sets the visibility of both layouts, so a view that is
	 * bound again shows no leftover layout from an earlier call.
	 */
	public void setView(final WykopBaseActivity activity, final Embed embed) {
		if (embed != null) {
			if (embed.getType().equals("video")) {
				embedImage.setVisibility(View.GONE);
				embedLayout.setVisibility(View.VISIBLE);
				// Provider "other" has no title to fetch, so the title row is hidden and the
				// source is shown instead. Any other provider gets its title from the activity and
				// shows its provider name as the description.
				if (embed.getProvider().equals("other")) {
					youtubeTitle.setVisibility(View.GONE);
					youtubeDescription.setText(embed.getSource());
				} else {
					youtubeTitle.setVisibility(View.VISIBLE);
					activity.getEmbedTitle(embed, youtubeTitle);
					youtubeDescription.setText(embed.getProvider());
				}
				activity.downloadImage(embed.getPreview(), youtubeThumb);
				youtubeThumb.setOnTouchListener(new HighlightImageTouchListener());
				embedLayout.setOnClickListener(new AttachmentEmbedClickListener(this, activity, embed));
			} else {
				embedImage.setVisibility(View.VISIBLE);
				embedLayout.setVisibility(View.GONE);

				activity.downloadImage(embed.getPreview(), embedImage);
				embedImage.setOnTouchListener(new HighlightImageTouchListener());
				embedImage.setOnClickListener(new AttachmentPictureClickListener(this, activity, embed));
			}
		} else {
			embedImage.setVisibility(View.GONE);
			embedLayout.setVisibility(View.GONE);
		}
	}

	public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
		this.tagSelectedListener = onTagSelectedListener;
	}
}
