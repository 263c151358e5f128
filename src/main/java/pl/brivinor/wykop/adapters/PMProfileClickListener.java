/*
 * Click handler that opens the profile of a private message's author by calling the activity
 * directly, not an adapter method.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.PMMessage;

class PMProfileClickListener implements View.OnClickListener {
		
		final PMMessageAdapter adapter;
		final PMMessage message;
		
		PMProfileClickListener(PMMessageAdapter adapter, PMMessage message) {
			this.adapter = adapter;
			this.message = message;
		}
		
		@Override
		public void onClick(View view) {
			adapter.activity.openProfile(message.getAuthor());
		}
	}
