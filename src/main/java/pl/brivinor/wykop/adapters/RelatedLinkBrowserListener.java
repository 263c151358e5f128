/*
 * Click handler that sends a related link's URL to the activity's openBrowser. The URL is read at
 * tap time, not when the listener is created.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Relatedlink;

class RelatedLinkBrowserListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		
		RelatedLinkBrowserListener(RelatedLinkAdapter adapter, Relatedlink link) {
			this.adapter = adapter;
			this.link = link;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openBrowser(link.getUrl());
		}
}
