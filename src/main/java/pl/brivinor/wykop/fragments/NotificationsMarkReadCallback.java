/*
 * Runs when a request for NotificationsFragment finishes. On a 200 reply it clears the new flag on
 * every loaded notification, redraws the list through the adapter if one exists, stops the swipe
 * spinner and asks the host activity to download the notification count again. Exceptions are only
 * logged.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.Log;

class NotificationsMarkReadCallback implements FutureCallback<Response<String>>
{
	final NotificationsFragment fragment;

	NotificationsMarkReadCallback(NotificationsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response) 
	{
		fragment.progressBar.setVisibility(View.GONE);

		// update ui after download
		if (e == null)
		{
			if(response.getHeaders() != null)
			{
				if(response.getHeaders().code() == 200)
				{
					fragment.showProgress(false);
					
					for (Notification notification : fragment.notifications)
						notification.setNewAsHell(false);
					
					if(fragment.adapter != null)
					{
						fragment.adapter.notifyDataSetChanged();
					}
					
					fragment.swipeRefreshLayout.setRefreshing(false);
					
					// The activity reference is checked and then cast, so the host must be a
					// MainFragmentActivity for the count to be downloaded again.
					if(fragment.mActivity != null)
					{
						((MainFragmentActivity) fragment.mActivity).downloadUserNotificationsCount();
					}
				}
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
		}

	}
}
