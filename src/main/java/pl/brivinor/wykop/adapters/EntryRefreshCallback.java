/*
 * Completion handler for an entry request that runs while a progress dialog is shown. It dismisses
 * the dialog first, so the dialog closes on every outcome. For an HTTP 200 reply it either shows
 * the server's error message or refreshes the fragment hosting the adapter, if that fragment is
 * one of the three listed types. Exceptions are logged, and non-200 replies do nothing beyond the
 * dismissal.
 */
package pl.brivinor.wykop.adapters;

import android.app.ProgressDialog;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.fragments.FavoriteEntriesFragment;
import pl.brivinor.wykop.fragments.MicroblogFragment;
import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class EntryRefreshCallback implements FutureCallback<Response<String>> {
		
		final EntryAdapter adapter;
		final ProgressDialog dialog;
		
		EntryRefreshCallback(EntryAdapter adapter, ProgressDialog dialog) {
			this.adapter = adapter;
			this.dialog  = dialog;
		}
		
		@Override
		public void onCompleted(Exception e, Response<String> response) {
			//dismiss dialog
			dialog.dismiss();
			//check errors
			if(e == null){
				if(response.getHeaders().code() == 200){
					// A 200 status alone does not mean success, because the body may still carry
					// an error object. The body is parsed for that object twice: once to test for
					// it and once to read its message.
					if(JsonHelper.getErrorJson(response.getResult()) != null){
						ErrorUtil.showErrorDialog(adapter.activity, "" + JsonHelper.getErrorJson(response.getResult()).getMessage());
					} else {
						//refresh fragment
						if(adapter.fragment instanceof MicroblogFragment){
							((MicroblogFragment)adapter.fragment).refreshFragment();
						} else if(adapter.fragment instanceof FavoriteEntriesFragment){
							((FavoriteEntriesFragment)adapter.fragment).refreshFragment();
						} else if(adapter.fragment instanceof SearchEntriesFragment){
							((SearchEntriesFragment)adapter.fragment).refreshFragment();
						}
						Log.getInstance().e("r", "" + response.getResult());
					}
				}
			} else {
				Log.getInstance().e("e", "" + e);
			}
		}
	}
