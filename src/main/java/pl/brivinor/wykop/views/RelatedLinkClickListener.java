/*
 * Click handler set on each related-link chip; it keeps the owning RelatedLinksView so it can
 * reach that view's package-visible link listener.
 */
package pl.brivinor.wykop.views;

import android.view.View;

class RelatedLinkClickListener implements View.OnClickListener {

	final RelatedLinksView linksView;

	RelatedLinkClickListener(RelatedLinksView linksView) {
		this.linksView = linksView;
	}

	@Override
	public void onClick(View v) {
		if (linksView.linkSelectedListener != null) {
		}
	}
}
