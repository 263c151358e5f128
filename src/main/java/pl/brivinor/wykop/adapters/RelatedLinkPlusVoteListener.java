/*
 * Click handler for a related link's plus button. Logged-out users get an error dialog. Logged-in
 * users trigger the adapter's votePlus unless the link already carries a plus vote.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.ErrorUtil;

class RelatedLinkPlusVoteListener implements View.OnClickListener {
		
		final RelatedLinkAdapter adapter;
		final Relatedlink link;
		final RelatedLinkAdapter.RelatedLinkViewHolder holder;
		
		RelatedLinkPlusVoteListener(RelatedLinkAdapter adapter, Relatedlink link, RelatedLinkAdapter.RelatedLinkViewHolder holder) {
			this.adapter = adapter;
			this.link    = link;
			this.holder  = holder;
		}
		
		@Override
		public void onClick(View v) {
			
    		if(adapter.activity.getWykopApplication().isLogged()){
	    		// A repeat tap on the side already chosen does nothing, while a link whose
	    		// user_vote is -1 or 0 can still be voted up.
	    		if(link.getUser_vote() != 1) {
	    			adapter.votePlus(link, holder.voteLayout, holder.digIcon, holder.reportLayout, holder.reportIcon, holder.commentView);
	    		}
    		} else {
    			ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
    		}
		}
}
