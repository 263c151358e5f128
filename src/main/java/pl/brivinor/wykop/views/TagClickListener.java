/*
 * Click handler for a tag chip in TagsView; a click forwards the tag string unchanged, with any
 * '#', to the tag listener if one is set.
 */
package pl.brivinor.wykop.views;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final TagsView tagsView;
	final String tag;

	TagClickListener(TagsView tagsView, String tag) {
		this.tagsView = tagsView;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		if (tagsView.tagSelectedListener != null)
			tagsView.tagSelectedListener.onTagSelected(tag);
	}
}
