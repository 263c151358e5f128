/*
 * Applies the conversations list reply to PMFragment. Spinners are stopped up front. A 200 reply
 * without an API error replaces the whole conversations list and builds a new
 * ConversationsListAdapter, with no paging. An API error shows its message, a non-200 reply shows
 * the numeric status code and an exception shows its text, each in the error layout.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.adapters.ConversationsListAdapter;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class PMLoadCallback implements FutureCallback<Response<String>>
{
	final PMFragment fragment;

	PMLoadCallback(PMFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCompleted(Exception e, Response<String> response)
	{
		fragment.progressBar.setVisibility(View.GONE);
		fragment.swipeRefreshLayout.setRefreshing(false);
		
		if (e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				fragment.progressBar.setVisibility(View.GONE);
				
				if (JsonHelper.getErrorJson(response.getResult()) != null)
				{
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					fragment.errorLayout.setVisibility(View.GONE);
					// Clearing first empties the list the old adapter still points to before the
					// new list and adapter replace it.
					fragment.conversations.clear();
					fragment.conversations = JsonHelper.getConversationsArray(response.getResult());
					fragment.adapter = new ConversationsListAdapter(fragment.mActivity, fragment.conversations);
					fragment.listView.setAdapter(fragment.adapter);
				}
			}
			else
			{
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorText.setText("" + response.getHeaders().code());
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e);
		}
	}
}
