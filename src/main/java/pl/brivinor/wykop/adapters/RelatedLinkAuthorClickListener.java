/*
 * Click handler that opens the profile of a related link's author by calling the host activity
 * through the adapter.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Relatedlink;

class RelatedLinkAuthorClickListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		
		RelatedLinkAuthorClickListener(RelatedLinkAdapter adapter, Relatedlink link) {
			this.adapter = adapter;
			this.link = link;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openProfile(link.getAuthor());
		}
}
