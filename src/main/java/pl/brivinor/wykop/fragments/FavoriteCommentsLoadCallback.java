package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles async answer from API with favorite comments
 * 
 */
class FavoriteCommentsLoadCallback implements FutureCallback<Response<String>>
{
	final FavoriteCommentsFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	FavoriteCommentsLoadCallback(FavoriteCommentsFragment fragment)
	{
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response)
	{
		// Both indicators stop before branching, so they end on failure too.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.swipeContainer.setRefreshing(false);

		if (e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				if (JsonHelper.getErrorJson(response.getResult()) != null)
				{
					fragment.loading = false;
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
						// The first page replaces comments and adapter, then attaches the scroll
						// listener used for later pages.
						fragment.comments.clear();
						fragment.comments = JsonHelper.getLinkCommentsArray(response.getResult());
						fragment.adapter = new LinkCommentAdapter(fragment.mActivity, fragment.comments);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.attachScrollListener();
					}
					else
					{
						ArrayList<Comment> commentList;

						commentList = JsonHelper.getLinkCommentsArray(response.getResult());

						// An empty later page removes the footer row instead of adding items.
						if (commentList.size() > 0)
							fragment.addMoreItems(commentList);
						else
							fragment.listView.removeFooterView(fragment.footerDivider);
					}
				}
			}
			else
			{
				fragment.loading = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);

			// A connection failure shows a fixed connection message, unlike an API error, which
			// shows the server's text.
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
		}
	}
}
