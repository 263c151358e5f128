/*
 * Click handler whose onClick does nothing, so a view given it takes taps without any action.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

class RelatedLinkNoOpListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		
		RelatedLinkNoOpListener(RelatedLinkAdapter adapter) {
			this.adapter = adapter;
		}
		
		@Override
		public void onClick(View view) {
			//do nothing
		}
}
