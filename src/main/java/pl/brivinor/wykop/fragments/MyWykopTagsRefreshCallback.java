/*
 * Runs after a request made from MyWykopTagsFragment completes and, on a plain 200 reply, triggers
 * a reload of the tag list. An API error in the body is shown as a dialog over the fragment's
 * activity, while exceptions are only logged.
 */
package pl.brivinor.wykop.fragments;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class MyWykopTagsRefreshCallback implements FutureCallback<Response<String>>
{
	final MyWykopTagsFragment fragment;

	MyWykopTagsRefreshCallback(MyWykopTagsFragment fragment)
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
				if (JsonHelper.getErrorJson(response.getResult()) != null)
				{
					ErrorUtil.showErrorDialog(fragment.getActivity(),
					JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					// The refresh spinner is turned on before onRefresh so the reload is visible.
					fragment.swipeRefreshLayout.setRefreshing(true);
					fragment.onRefresh();
				}
			}
		}
		else
		{
			Log.getInstance().e("e", e + "");
		}
	}
}
