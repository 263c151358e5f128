/*
 * Handles the reply to a tags request for MyWykopTagsFragment. It stops both loading indicators,
 * then either shows an API error message or parses the tags and installs a fresh TagsAdapter.
 * Exceptions are only logged.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.adapters.TagsAdapter;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class MyWykopTagsLoadCallback implements FutureCallback<Response<String>>
{
	final MyWykopTagsFragment fragment;

	MyWykopTagsLoadCallback(MyWykopTagsFragment fragment)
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
				if (JsonHelper.getErrorJson(response.getResult()) != null)
				{
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					Log.getInstance().e("g", "" + response.toString());
					// Reassigning tags and creating a new adapter means every successful reply
					// replaces the whole tag list, with no paging.
					fragment.tags = JsonHelper.getTagFromJson(response.getResult());
					fragment.adapter = new TagsAdapter(fragment.mActivity, fragment.tags);
					fragment.listView.setAdapter(fragment.adapter);
				}
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
		}
	}
}
