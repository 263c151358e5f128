/*
 * Completes a request made from MyWykopUsersFragment: a 200 reply without an API error turns on
 * the refresh spinner and calls onRefresh to reload the users. Every failure, whether an API error
 * body, a non-200 status or an exception, is reported in an error dialog; the last two are also
 * logged.
 */
package pl.brivinor.wykop.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class MyWykopUsersRefreshCallback implements FutureCallback<Response<String>>
{
	final MyWykopUsersFragment fragment;

	MyWykopUsersRefreshCallback(MyWykopUsersFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response)
	{ 
		// update ui after download
		if (e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				Log.getInstance().e("g", "" + response.getResult()); 
				if (JsonHelper.getErrorJson(response.getResult()) != null)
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
			else
			{
				Log.getInstance().e("e", "HTTP " + response.getHeaders().code());
				// The dialog text carries just the numeric status, for example HTTP 404.
				ErrorUtil.showErrorDialog(fragment.getActivity(),
										  "HTTP " + response.getHeaders().code());
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
			ErrorUtil.showErrorDialog(fragment.getActivity(), "" + e);
		}
	}
}
