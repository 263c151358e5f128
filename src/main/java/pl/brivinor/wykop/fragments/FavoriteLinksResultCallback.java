package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class FavoriteLinksResultCallback implements FutureCallback<Response<String>> {
	final FavoriteLinksFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	FavoriteLinksResultCallback(FavoriteLinksFragment fragment) {
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> result) {
		fragment.progressBar.setVisibility(View.GONE);
		// This fragment's refresh view is swipeRefreshLayout, and it is stopped on every outcome.
		fragment.swipeRefreshLayout.setRefreshing(false);
		if (e == null) {
			int statusCode = result.getHeaders().code();
			if (statusCode == 200) {
				// The whole body is logged under tag "g" before the error check, so error
				// responses are logged too.
				Log.getInstance().e("g", "" + result.getResult());
				if (JsonHelper.getErrorJson(result.getResult()) != null) {
					fragment.loading = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
				} else {
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					// Only the answer to page 1 creates the adapter and scroll listener.
					if (page == 1) {
						fragment.links.clear();
						fragment.links = JsonHelper.getLinkArray(result.getResult());
						fragment.adapter = new LinkAdapter(fragment.mActivity, fragment.links);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.initScrollListener();
					} else {
						ArrayList<Link> newLinks = JsonHelper.getLinkArray(result.getResult());
						if (newLinks.size() > 0) {
							fragment.addMoreItems(newLinks);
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
			Log.getInstance().e("e", "" + e);
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
		}
	}
}
