/*
 * Dialog handler for a related link's menu. Item 0 opens the author's profile and item 1 calls the
 * adapter's openViolation for the link; other items do nothing.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Relatedlink;

class RelatedLinkMenuListener implements DialogInterface.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		
		RelatedLinkMenuListener(RelatedLinkAdapter adapter, Relatedlink link) {
			this.adapter = adapter;
			this.link    = link;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			//Profile
			case 0 :
				adapter.openProfile(link.getAuthor());
	    		break;
			case 1 :
				adapter.openViolation(link);
				break;
			}
		}
}
