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

	UpcomingFragmentLinksResultCallback(UpcomingFragment fragment) {
		this.fragment = fragment;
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
					fragment.page++;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					// Attached on every successful page, not only the first.
					fragment.attachScrollListener();
					// After the increment, page 2 means this response was the first page (1 → 2).
					if (fragment.page == 2) {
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
