package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.EntryAdapter;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Loads search results page by page. fragment.page ends one past the last page shown.
 */
class SearchEntriesLoadCallback implements FutureCallback<Response<String>>
{
	final SearchEntriesFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	SearchEntriesLoadCallback(SearchEntriesFragment fragment)
	{
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> response)
	{ 
		// update ui after download
		if(e == null)
		{
			if(response.getHeaders().code() == 200)
			{
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeRefreshLayout.setRefreshing(false);
				
				if(JsonHelper.getErrorJson(response.getResult()) != null)
				{
					fragment.loading = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					// errorInfoText is shown for API errors but hidden for an empty result, where
					// only the no-results text appears.
					fragment.errorInfoText.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
				}
				else
				{
					Log.getInstance().e("g", "" + response.getResult()); 

					// page then points one past the page this answer holds. A new search must
					// reset page to 1.
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);

					if (page == 1) //first page
					{
						fragment.entries.clear();
						fragment.entries = JsonHelper.getEntryArray(response.getResult());
						
						// An empty first page means no match. The list is hidden and the
						// no-results message shown, and no adapter or scroll listener is set.
						if(fragment.entries.size() == 0)
						{
							fragment.listView.setVisibility(View.GONE);
							fragment.errorLayout.setVisibility(View.VISIBLE);
							fragment.errorInfoText.setVisibility(View.GONE);
							fragment.errorText.setText(fragment.getActivity().getString(R.string.no_results));
						}
						else
						{
							fragment.attachScrollListener();				
							fragment.adapter = new EntryAdapter(fragment.mActivity, fragment, fragment.entries);
							fragment.listView.setAdapter(fragment.adapter);
						}
					}
					else
					{
						ArrayList<Entry> entryList;
						entryList = JsonHelper.getEntryArray(response.getResult());
						
						// An empty later page removes the footer row instead of adding items.
						if (entryList.size() > 0)
							fragment.addMoreItems(entryList);
						else
							fragment.listView.removeFooterView(fragment.footerDivider);
					}
				}
			}
			else
			{
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeRefreshLayout.setRefreshing(false);
				fragment.loading = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorInfoText.setVisibility(View.VISIBLE);
				fragment.errorText.setText("" + response.getHeaders().code());
			}
		}
		else
		{
			Log.getInstance().e("e", "" + e);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorInfoText.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e.getMessage());
		}
	}
}
