/*
 * Long-press handler that asks the adapter to show the copy dialog for one message. Returning
 * false leaves the long press unconsumed, so other handling of it may still run.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.PMMessage;

class PMLongClickListener implements View.OnLongClickListener {
		
		final PMMessageAdapter adapter;
		final PMMessage message;
		
		PMLongClickListener(PMMessageAdapter adapter, PMMessage message) {
			this.adapter = adapter;
			this.message = message;
		}

		@Override
		public boolean onLongClick(View view) {
			adapter.showCopyDialog(message);
			return false;
		}
	}
