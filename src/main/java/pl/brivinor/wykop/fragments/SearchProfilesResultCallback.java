package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ProfilesAdapter;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles each profile search response. The answer to a page-1 request replaces the list;
 * fragment.page then points one past it.
 */
class SearchProfilesResultCallback implements FutureCallback<Response<String>> {
	final SearchProfilesFragment fragment;
	/** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
	final int page;

	SearchProfilesResultCallback(SearchProfilesFragment fragment) {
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
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.errorInfoText.setVisibility(View.VISIBLE);
					fragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
				} else {
					Log.getInstance().e("g", "" + result.getResult());
					fragment.page = page + 1;
					fragment.errorLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					if (page == 1) {
						fragment.profiles.clear();
						fragment.profiles = JsonHelper.getProfileArray(result.getResult());
						// An empty first page shows the no_results text. No scroll listener is
						// attached in either branch.
						if (fragment.profiles.size() == 0) {
							fragment.listView.setVisibility(View.GONE);
							fragment.errorLayout.setVisibility(View.VISIBLE);
							fragment.errorInfoText.setVisibility(View.GONE);
							fragment.errorText.setText(fragment.getActivity().getString(R.string.no_results));
						} else {
							fragment.adapter = new ProfilesAdapter(fragment.mActivity, fragment.profiles);
							fragment.listView.setAdapter(fragment.adapter);
						}
					} else {
						ArrayList<Profile> newProfiles = JsonHelper.getProfileArray(result.getResult());
						if (newProfiles.size() > 0) {
							fragment.addMoreItems(newProfiles);
						} else {
							// An empty further page appends nothing and removes the footer.
							fragment.listView.removeFooterView(fragment.footerDivider);
						}
					}
				}
			} else {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.swipeContainer.setRefreshing(false);
				fragment.errorLayout.setVisibility(View.VISIBLE);
				fragment.errorInfoText.setVisibility(View.VISIBLE);
				fragment.errorText.setText("" + result.getHeaders().code());
			}
		} else {
			Log.getInstance().e("e", "" + e);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.swipeContainer.setRefreshing(false);
			fragment.errorLayout.setVisibility(View.VISIBLE);
			fragment.errorInfoText.setVisibility(View.VISIBLE);
			fragment.errorText.setText("" + e);
		}
	}
}
