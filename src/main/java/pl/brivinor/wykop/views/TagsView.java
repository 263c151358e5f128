/*
 * Flow of clickable chips for tags and for links, deduplicated case-insensitively over one shared
 * list. addTagView and addLinkView each inflate a chip, strip '#' from the shown text, apply dp
 * margins and a minimum height, take a background from the activity's resources controller and
 * record the string. Tag chips report their tag to tagSelectedListener, and link chips report an
 * id to linkSelectedListener. setActivity must run before any tags are added, because addTagView
 * reads the activity field.
 */
package pl.brivinor.wykop.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public class TagsView extends LinearLayout {

	private Context context;
	/**
	 * Package-visible. It is set only through setActivity and read by addTagView, which fails with
	 * a null activity.
	 */
	WykopBaseActivity activity;

	private FlowLayout flowLayout;
	private ArrayList<String> tags = new ArrayList<String>();

	public interface OnTagSelectedListener {
		public void onTagSelected(String tag);
	}

	public interface OnLinkSelectedListener {
		public void onLinkSelected(String link);
	}

	/**
	 * Package-visible so the click listener classes in this package can read them when a chip is
	 * clicked; while a listener is null, clicks of that kind are ignored.
	 */
	OnTagSelectedListener tagSelectedListener;
	OnLinkSelectedListener linkSelectedListener;

	public TagsView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public void setActivity(WykopBaseActivity activity) {
		this.activity = activity;
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_flow_layout, this);
		flowLayout = (FlowLayout) findViewById(R.id.flow_layout_view);
	}

	public void addTag(String tag) {
		addTagView(tag);
	}

	public void addTags(List<String> tags) {
		for (String tag : tags) {
			addTagView(tag);
		}
	}

	public void addTags(String[] tags) {
		for (String tag : tags) {
			addTagView(tag);
		}
	}

	public void removeTags() {
		flowLayout.removeAllViews();
		tags.clear();
	}

	/**
	 * Returns the live list that the duplicate checks read, so changing it changes which strings
	 * are rejected later.
	 */
	public ArrayList<String> getTags() {
		return tags;
	}

	/**
	 * Uses the activity parameter, not the field, so it works before setActivity is called. A
	 * click reports id, while tags records tag for the duplicate checks.
	 */
	public void addLinkView(WykopBaseActivity activity, final String tag, String id) {

		// The check is case-insensitive and shared with tag chips: with "#Java" present, "#java"
		// is rejected whether it is added as a tag or as a link.
		for (String tagzWykopu : tags)
			if (tag.equalsIgnoreCase(tagzWykopu))
				return;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tagWykopowyView = inflater.inflate(R.layout.view_item_link, null);

		// The night preference switches to fixed resource colors and the dark link background;
		// otherwise the theme's primary color is used.
		boolean nocny = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tylko_nocny", false);

		TypedValue typedValue = new TypedValue();
		ColorStateList colorsList;
		if (nocny) {
			colorsList = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] {
					getResources().getColor(R.color.text_title), getResources().getColor(R.color.gray_light) });
			tagWykopowyView.setBackgroundDrawable(activity.getResourcesController().getDarkLinkBackground());
		} else {
			TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorPrimary });
			int color = a.getColor(0, 0);
			a.recycle();
			colorsList = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} }, new int[] {
					getResources().getColor(android.R.color.white), color });
			tagWykopowyView.setBackgroundDrawable(activity.getResourcesController().getLinkBackground());
		}

		TextView nameTextView = (TextView) tagWykopowyView.findViewById(R.id.category_name);
		nameTextView.setTextColor(colorsList);
		// Removes every '#', so "#java" shows as "java" while the stored tag keeps the '#'.
		nameTextView.setText(tag.replace("#", ""));

		Resources r = context.getResources();

		// Converts dp to pixels and truncates; at density 2.0 this gives a 64 px minimum height
		// and 8 px margins.
		int pxMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, r.getDisplayMetrics());
		int pxMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());

		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// There is no left margin, so the spacing between neighbours comes only from each chip's
		// right margin.
		layoutParams.setMargins(0, pxMargins, pxMargins, pxMargins);
		tagWykopowyView.setLayoutParams(layoutParams);

		tagWykopowyView.setMinimumHeight(pxMinHeight);
		tagWykopowyView.setTag(tag);
		flowLayout.addView(tagWykopowyView);

		tagWykopowyView.setOnClickListener(new TagLinkClickListener(this, id));

		tags.add(tag);
	}

		/**
		 * Inflates a tag chip with the same duplicate rule and sizing as addLinkView. Its
		 * background comes from the activity field, so setActivity must have been called first.
		 */
		public void addTagView(final String tag) {

		for (String tagzWykopu : tags)
			if (tag.equalsIgnoreCase(tagzWykopu))
				return;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tagWykopowyView = inflater.inflate(R.layout.view_item_tag, null);

		((TextView) tagWykopowyView.findViewById(R.id.category_name)).setText(tag.replace("#", ""));

		Resources r = context.getResources();

		int pxMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, r.getDisplayMetrics());
		int pxMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());

		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.setMargins(0, pxMargins, pxMargins, pxMargins);
		tagWykopowyView.setLayoutParams(layoutParams);

		tagWykopowyView.setMinimumHeight(pxMinHeight);
		tagWykopowyView.setTag(tag);

		tagWykopowyView.setBackgroundDrawable(activity.getResourcesController().getTagBackground());

		flowLayout.addView(tagWykopowyView);

		tagWykopowyView.setOnClickListener(new TagClickListener(this, tag));

		tags.add(tag);
	}

	public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
		this.tagSelectedListener = onTagSelectedListener;
	}

	public void setOnLinkSelectedListener(OnLinkSelectedListener onLinkSelectedListener) {
		this.linkSelectedListener = onLinkSelectedListener;
	}

}
