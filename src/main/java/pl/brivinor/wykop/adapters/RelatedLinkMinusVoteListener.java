/*
 * Click handler for a related link's minus button. Logged-out users get an error dialog. Logged-in
 * users trigger the adapter's voteMinus unless the link already holds a minus vote.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.ErrorUtil;

class RelatedLinkMinusVoteListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		final RelatedLinkAdapter.RelatedLinkViewHolder holder;
		
		RelatedLinkMinusVoteListener(RelatedLinkAdapter adapter, Relatedlink link, RelatedLinkAdapter.RelatedLinkViewHolder holder) {
			this.adapter = adapter;
			this.link    = link;
			this.holder  = holder;
		}
		
		@Override
		public void onClick(View v) {
			
    		if(adapter.activity.getWykopApplication().isLogged()){
	    		if(link.getUser_vote() != -1) {
	    			// The report views go first, so the callback styles them as the chosen side
	    			// and the vote views as the opposite side.
	    			adapter.voteMinus(link, holder.reportLayout, holder.reportIcon, holder.voteLayout, holder.digIcon, holder.commentView);
	    		}
    		} else {
    			ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
    		}
		}
}
