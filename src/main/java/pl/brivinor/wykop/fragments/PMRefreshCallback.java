/*
 * Completes a request made from PMFragment: a 200 reply without an API error turns on the swipe
 * spinner and calls onRefresh to reload the conversations. An API error body is shown as a dialog,
 * and exceptions are only logged.
 */
package pl.brivinor.wykop.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class PMRefreshCallback implements FutureCallback<Response<String>>
{
	final PMFragment fragment;

	PMRefreshCallback(PMFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onCompleted(Exception e, Response<String> response)
	{  
		// update ui after download
		if(e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				if(JsonHelper.getErrorJson(response.getResult()) != null)
				{
					ErrorUtil.showErrorDialog(fragment.getActivity(),
					JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					fragment.swipeRefreshLayout.setRefreshing(true);
					fragment.onRefresh();
				}
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
		}
	}
}
