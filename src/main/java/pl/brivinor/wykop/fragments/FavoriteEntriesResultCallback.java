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

class FavoriteEntriesResultCallback implements FutureCallback<Response<String>> {
	final FavoriteEntriesFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	FavoriteEntriesResultCallback(FavoriteEntriesFragment fragment) {
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> result) {
		// Progress and refresh stop on every outcome, including failures and non-200 statuses.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.swipeContainer.setRefreshing(false);
		if (e == null) {
			int statusCode = result.getHeaders().code();
			if (statusCode == 200) {
				if (JsonHelper.getErrorJson(result.getResult()) != null) {
					fragment.loading = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
				} else {
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					// The answer to page 1 replaces entries and gets a new adapter and scroll
					// listener.
					if (page == 1) {
						fragment.entries.clear();
						fragment.entries = JsonHelper.getEntryArray(result.getResult());
						fragment.adapter = new EntryAdapter(fragment.mActivity, fragment, fragment.entries);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.attachScrollListener();
					} else {
						ArrayList<Entry> newEntries = JsonHelper.getEntryArray(result.getResult());
						if (newEntries.size() > 0) {
							fragment.addMoreItems(newEntries);
						} else {
							// An empty further page appends nothing and removes the footer.
							fragment.listView.removeFooterView(fragment.footerDivider);
						}
					}
				}
			} else {
				fragment.loading = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
			}
		} else {
			// A failed request shows the connection error text.
			Log.getInstance().e("e", "" + e);
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
		}
	}
}
