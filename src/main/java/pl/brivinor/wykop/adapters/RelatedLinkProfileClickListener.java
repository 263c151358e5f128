/*
 * Click handler that opens a related link author's profile through the activity, just as the
 * author click listener for links does.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Relatedlink;

class RelatedLinkProfileClickListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		
		RelatedLinkProfileClickListener(RelatedLinkAdapter adapter, Relatedlink link) {
			this.adapter = adapter;
			this.link = link;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openProfile(link.getAuthor());
		}
}
