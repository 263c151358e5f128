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

/**
 * Handles each search response for SearchLinksFragment. The answer to a page-1 request replaces
 * the list, and anything higher is a further page; fragment.page then points one past it.
 */
class SearchLinksResultCallback implements FutureCallback<Response<String>> {
	final SearchLinksFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	SearchLinksResultCallback(SearchLinksFragment fragment) {
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> result) {
		if (e == null) {
			int statusCode = result.getHeaders().code();
			if (statusCode == 200) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeContainer.setRefreshing(false);
				if (JsonHelper.getErrorJson(result.getResult()) != null) {
					fragment.loading = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorInfoText.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
				} else {
					Log.getInstance().e("g", "" + result.getResult());
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					if (page == 1) {
						fragment.links.clear();
						fragment.links = JsonHelper.getLinkArray(result.getResult());
						// An empty first page shows the no_results text in place of the list. The
						// scroll listener is attached only when there are results.
						if (fragment.links.size() == 0) {
							fragment.listView.setVisibility(View.GONE);
							fragment.errorLayout.setVisibility(View.VISIBLE);
							fragment.errorInfoText.setVisibility(View.GONE);
							fragment.errorText.setText(fragment.getActivity().getString(R.string.no_results));
						} else {
							fragment.attachScrollListener();
							fragment.adapter = new LinkAdapter(fragment.mActivity, fragment.links);
							fragment.listView.setAdapter(fragment.adapter);
						}
					} else {
						ArrayList<Link> newLinks = JsonHelper.getLinkArray(result.getResult());
						if (newLinks.size() > 0) {
							fragment.addMoreItems(newLinks);
						} else {
							// An empty further page appends nothing and takes footerDivider off
							// the list.
							fragment.listView.removeFooterView(fragment.footerDivider);
						}
					}
				}
			} else {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeContainer.setRefreshing(false);
				fragment.loading = false;
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorInfoText.setVisibility(View.VISIBLE);
				fragment.errorText.setText("" + result.getHeaders().code());
			}
		} else {
			Log.getInstance().e("e", "" + e);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.swipeContainer.setRefreshing(false);
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorInfoText.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e);
		}
	}
}
