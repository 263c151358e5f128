package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Relatedlink;

class RelatedLinkLongClickListener implements View.OnLongClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		
		RelatedLinkLongClickListener(RelatedLinkAdapter adapter, Relatedlink link) {
			this.adapter = adapter;
			this.link = link;
		}
		
		@Override
		public boolean onLongClick(View view) {
			adapter.showChooserDialog(link);
			// Returning true consumes the long press, so no click follows on release.
			return true;
		}
}
