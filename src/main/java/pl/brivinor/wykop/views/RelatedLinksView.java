package pl.brivinor.wykop.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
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
import pl.brivinor.wykop.models.Relatedlink;

/**
 * Wrapping row of related-link chips. relatedLinks holds the added links in the same order as the
 * chips in flowLayout.
 */
public class RelatedLinksView extends LinearLayout {

	private Context context;

	private FlowLayout flowLayout;
	private ArrayList<Relatedlink> relatedLinks = new ArrayList<Relatedlink>();

	public interface OnTagSelectedListener {
		public void onTagSelected(String tag);
	}

	public interface OnLinkSelectedListener {
		public void onLinkSelected(String link);
	}

	private OnTagSelectedListener tagSelectedListener;
	OnLinkSelectedListener linkSelectedListener;

	public RelatedLinksView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RelatedLinksView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.view_flow_layout, this);
		flowLayout = (FlowLayout) findViewById(R.id.flow_layout_view);
	}

	public void addTag(Relatedlink tag) {
		addLinkView(tag);
	}

	public void addTags(List<Relatedlink> tags) {
		for (Relatedlink tag : tags)
			addLinkView(tag);
	}

	/**
	 * Views and list are cleared together so they stay in step.
	 */
	public void removeTags() {
		flowLayout.removeAllViews();
		relatedLinks.clear();
	}

	/**
	 * Returns the live list, not a copy, so caller changes alter this view's own record.
	 */
	public ArrayList<Relatedlink> getTags() {
		return relatedLinks;
	}

	/**
	 * No duplicate check here: adding the same link twice gives two chips.
	 */
	public void addLinkView(final Relatedlink currentLink) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tagWykopowyView = inflater.inflate(R.layout.view_item_link, null);
		TypedValue typedValue = new TypedValue();
		// Reads colorPrimary from the theme; falls back to 0 when it cannot be resolved.
		TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorPrimary });
		int color = a.getColor(0, 0);
		a.recycle();
		// Text is white while pressed and the primary colour otherwise. The empty state set must
		// stay last, because the first matching set wins.
		ColorStateList colorsList = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
				new int[] {} }, new int[] { getResources().getColor(android.R.color.white), color });
		((TextView) tagWykopowyView.findViewById(R.id.category_name)).setTextColor(colorsList);
		((TextView) tagWykopowyView.findViewById(R.id.category_name)).setText(currentLink.getTitle());

		Resources r = context.getResources();

		// 32dp minimum height and 4dp margins; at density 2.0 that is 64px and 8px, truncated by
		// the cast.
		int pxMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, r.getDisplayMetrics());
		int pxMargins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, r.getDisplayMetrics());

		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// No left margin, so chips are spaced only by the right margin of the one before.
		layoutParams.setMargins(0, pxMargins, pxMargins, pxMargins);
		tagWykopowyView.setLayoutParams(layoutParams);

		tagWykopowyView.setMinimumHeight(pxMinHeight);
		// The link object rides on the view tag.
		tagWykopowyView.setTag(currentLink);
		flowLayout.addView(tagWykopowyView);

		tagWykopowyView.setOnClickListener(new RelatedLinkClickListener(this));

		relatedLinks.add(currentLink);
	}

	public void setOnTagSelectedListener(OnTagSelectedListener onTagSelectedListener) {
		this.tagSelectedListener = onTagSelectedListener;
	}

	public void setOnLinkSelectedListener(OnLinkSelectedListener onLinkSelectedListener) {
		this.linkSelectedListener = onLinkSelectedListener;
	}

}
