/*
 * Dialog handler for a private message's menu: item 0 sends the message's text to the activity's
 * copyText, and other items do nothing.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.PMMessage;
import pl.brivinor.wykop.tools.HTMLUtil;

//on long click show context menu with "copy" option
	class PMCopyTextListener implements DialogInterface.OnClickListener {
		
		final PMMessageAdapter adapter;
		final PMMessage message;
		
		PMCopyTextListener(PMMessageAdapter adapter, PMMessage message) {
			this.adapter = adapter;
			this.message = message;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			//Copy
			case 0 :
				// The stored Spanned is passed through HTMLUtil and then turned into a String with
				// toString, so only plain text reaches copyText.
				adapter.activity.copyText(HTMLUtil.getHTMLText(adapter.activity, message.getSpanned()).toString());
				break;
			}
		}
	}
