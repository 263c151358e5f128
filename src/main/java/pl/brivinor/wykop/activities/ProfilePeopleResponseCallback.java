package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of people: page 1 clears the list, a non-empty page appends and re-arms
 * loading, and an empty page or a failure removes the footer row.
 */
class ProfilePeopleResponseCallback implements FutureCallback<Response<String>> {

    final ProfilePeopleActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    ProfilePeopleResponseCallback(ProfilePeopleActivity activity) {
        super();
        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        activity.mUiProgressBar.setVisibility(View.GONE);
        activity.mUiSwipeLayout.setRefreshing(false);
        if (e == null) {

            if (result.getHeaders().code() == 200) {

                activity.mUiProgressBar.setVisibility(View.GONE);
                /* show the API error message if the response carries one */
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    activity.mUiErrorLayout.setVisibility(View.VISIBLE);
                    activity.mUiErrorText.setText(
                        JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    activity.mUiErrorLayout.setVisibility(View.GONE);
                    activity.mRecyclerView.setVisibility(View.VISIBLE);
                    // page 1 is a fresh load, so old rows are dropped before new ones go in.
                    if (page == 1)
                        activity.adapter.clearItems();
                    ArrayList<Profile> l = JsonHelper.getProfileArray(result.getResult());
                    if (l.size() > 0) {
                        // The footer comes out and goes back after the new rows so it always stays
                        // last; loading is set true so the next scroll can load more.
                        activity.adapter.removeItem(activity.footer);
                        activity.adapter.addItems(l);
                        activity.page = page + 1;
                        activity.loading = true;
                        activity.adapter.addItem(activity.footer);
                    } else {
                        // An empty page removes the footer and does not set loading, so paging is
                        // not re-armed here.
                        activity.adapter.removeItem(activity.footer);
                    }
                }
            }
        } else {
            // A failed request also removes the footer row.
            activity.adapter.removeItem(activity.footer);
            Log.getInstance().e("e", "" + e);
        }
    }
}
