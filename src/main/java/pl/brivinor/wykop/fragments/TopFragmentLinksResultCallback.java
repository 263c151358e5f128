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

class TopFragmentLinksResultCallback implements FutureCallback<Response<String>> {
	final TopFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	TopFragmentLinksResultCallback(TopFragment fragment) {
		this.fragment = fragment;
		this.page = fragment.page;
	}

	@Override
	public void onCompleted(Exception e, Response<String> result) {
		// Progress is hidden on every outcome, including failures and non-200 statuses.
		fragment.progressBar.setVisibility(View.GONE);
		if (e == null) {
			int statusCode = result.getHeaders().code();
			if (statusCode == 200) {
				if (JsonHelper.getErrorJson(result.getResult()) != null) {
					fragment.loading = false;
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
				} else {
					// page moves one past the page this answer holds. A month change resets page
					// to 1 beforehand.
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.setTopLayout();
					if (page == 1) {
						fragment.links.clear();
						fragment.links = JsonHelper.getLinkArray(result.getResult());
						// An empty first page still gets an adapter, and no no-results text is
						// shown here.
						fragment.adapter = new LinkAdapter(fragment.mActivity, fragment.links);
						fragment.listView.setAdapter(fragment.adapter);
						fragment.attachScrollListener();
					} else {
						ArrayList<Link> newLinks = JsonHelper.getLinkArray(result.getResult());
						if (newLinks.size() > 0) {
							fragment.addMoreItems(newLinks);
						} else {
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
			// A failed request shows the connection error text over the list.
			fragment.loading = false;
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorText.setText(fragment.mActivity.getString(R.string.error_connection));
		}
	}
}
