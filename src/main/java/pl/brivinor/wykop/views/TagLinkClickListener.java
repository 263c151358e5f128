/*
 * Click handler for a link chip in TagsView. Despite its field name, it holds the id passed to
 * addLinkView and forwards that id to the link listener if one is set.
 */
package pl.brivinor.wykop.views;

import android.view.View;

class TagLinkClickListener implements View.OnClickListener {

	final TagsView tagsView;
	final String tag;

	TagLinkClickListener(TagsView tagsView, String tag) {
		this.tagsView = tagsView;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		if (tagsView.linkSelectedListener != null)
			tagsView.linkSelectedListener.onLinkSelected(tag);
	}
}
