package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class UpcomingFragmentLinksResultCallback implements FutureCallback<Response<String>> {
	final UpcomingFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	UpcomingFragmentLinksResultCallback(UpcomingFragment fragment) {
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
					// Attached on every successful page, not only the first.
					fragment.attachScrollListener();
					// The answer to page 1 replaces the list.
					if (page == 1) {
						fragment.links.clear();
						fragment.links = JsonHelper.getLinkArray(result.getResult());
						fragment.adapter = new LinkAdapter(fragment.mActivity, fragment.links);
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						// Further pages are appended even when empty, and the footer is never
						// removed here.
						fragment.addMoreItems(JsonHelper.getLinkArray(result.getResult()));
					}
				}
			} else {
				fragment.loading = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
			}
		} else {
			Log.getInstance().e("e", "" + e);
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
		}
	}
}
