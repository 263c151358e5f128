package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.NotificationsAdapter;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Loads notifications page by page. Each success sets fragment.page one past the page it holds.
 */
class NotificationsLoadCallback implements FutureCallback<Response<String>>
{
	final NotificationsFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	NotificationsLoadCallback(NotificationsFragment fragment)
	{
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response)
	{
		fragment.progressBar.setVisibility(View.GONE);

		if (e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeRefreshLayout.setRefreshing(false);

				if (JsonHelper.getErrorJson(response.getResult()) != null)
				{
					fragment.loadingMore = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					fragment.errorLayout.setVisibility(View.GONE);
					// The answer to page 1 is the first page, so a fresh load must start with page
					// at 1.
					fragment.page = page + 1;

					if (page == 1)
					{
						// The first page replaces the list and adapter, which also receives the
						// fragment. The scroll listener for later pages is attached last.
						fragment.notifications.clear();
						fragment.notifications = JsonHelper.getNotificationArray(response.getResult());
						fragment.adapter = new NotificationsAdapter(fragment.mActivity, fragment, fragment.notifications);
						fragment.listView.setAdapter(fragment.adapter);

						fragment.attachScrollListener();
					}
					else
					{
						ArrayList<Notification> NotificationList;
						NotificationList = JsonHelper.getNotificationArray(response.getResult());
						
						// An empty later page removes the footer row instead of adding items.
						if (NotificationList.size() > 0)
							fragment.addMoreItems(NotificationList);
						else
							fragment.listView.removeFooterView(fragment.footerDivider);
					}
				}
			}
			else
			{
				fragment.swipeRefreshLayout.setRefreshing(false);
				fragment.loadingMore = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorText.setText("" + response.getHeaders().code());
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.loadingMore = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e.getMessage());
		}
	}
}
