package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.ProfilesAdapter;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Loads followed users page by page. fragment.page ends one past the last page shown.
 */
class MyWykopUsersLoadCallback implements FutureCallback<Response<String>>
{
	final MyWykopUsersFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	MyWykopUsersLoadCallback(MyWykopUsersFragment fragment)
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
					// page moves one past the page this answer holds. A fresh load must start with
					// page at 1.
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);

					if (page == 1)
					{
						// The first page replaces the list and adapter, then attaches the scroll
						// listener used for later pages.
						fragment.users.clear();
						fragment.users = JsonHelper.getProfileArray(response.getResult());
						fragment.adapter = new ProfilesAdapter(fragment.mActivity, fragment.users);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.attachScrollListener();
					}
					else
					{
						ArrayList<Profile> profiles;
						profiles = JsonHelper.getProfileArray(response.getResult());
						
						// An empty later page removes the footer row instead of adding items.
						if (profiles.size() > 0)
							fragment.addMoreItems(profiles);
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
				fragment.errorText.setText(response.getHeaders().message());
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.loadingMore = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e);
		}
	}
}
