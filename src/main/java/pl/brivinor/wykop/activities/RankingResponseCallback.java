package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one ranking page: page 1 clears the list, a non-empty page appends and re-arms
 * isLoading, and an empty page or a failure removes the footer row.
 */
class RankingResponseCallback implements FutureCallback<Response<String>> {

    final RankingActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    RankingResponseCallback(RankingActivity activity) {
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
                    // page 1 is a fresh load, so old rows are dropped first.
                    if (page == 1)
                        activity.adapter.clearItems();
                    ArrayList<Profile> l = JsonHelper.getProfileArray(result.getResult());
                    if (l.size() > 0) {
                        // The footer is removed and re-added after the new rows so it stays last;
                        // isLoading is set true so scrolling can fetch the next page.
                        activity.adapter.removeItem(activity.footer);
                        activity.adapter.addItems(l);
                        activity.page = page + 1;
                        activity.isLoading = true;
                        activity.adapter.addItem(activity.footer);
                    } else {
                        // An empty page removes the footer and leaves isLoading unset here, ending
                        // paging.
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
