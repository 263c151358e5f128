package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.EntryCommentAdapter;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of a profile's entry comments: the first clean page replaces the list, later
 * pages append, and an empty later page removes the footer.
 */
class ProfileEntryCommentsResponseCallback implements FutureCallback<Response<String>> {

    final ProfileEntryCommentsActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    ProfileEntryCommentsResponseCallback(ProfileEntryCommentsActivity activity) {

        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // Runs on every outcome, so the spinner never stays up after a failure or a non-200 code.
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
        if (e == null) {

            if (result.getHeaders().code() == 200) {

                activity.progressBar.setVisibility(View.GONE);
                /* show the API error message if the response carries one */
                if (JsonHelper.getErrorJson(result.getResult()) != null) {

                    activity.loadingMore = false;
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorText.setText(
                        JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {

                    // Advances only when no error message came back, to one past the page this
                    // answer holds. The answer to a request made with page 1 replaces the list; one
                    // made with page 2 appends.
                    activity.page = page + 1;
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    if (page == 1) {

                        /* first page loaded: replace the list and the adapter */
                        activity.entries.clear();
                        // The old list is cleared before the field is reassigned, so a holder of
                        // the old list sees it empty.
                        activity.entries = JsonHelper.getEntryCommentsArray(result.getResult());

                        /* set new adapter for listview */
                        activity.adapter =
                            new EntryCommentAdapter(activity,
                                activity.entries);

                        /* set adapter for listview */
                        activity.listView.setAdapter(activity.adapter);

                        /* Add scroll listener again */
                        activity.attachScrollListener();
                    } else {

                        /* next page: append the new items */
                        ArrayList<Entrycomment> l =
                            JsonHelper.getEntryCommentsArray(result.getResult());
                        if (l.size() > 0)
                            activity.addMoreItems(l);
                        else {
                            /* remove loading view if theres not new items
                             * to indicate user that we already downloaded all
                             * items
                             */
                            activity.listView.removeFooterView(activity.footerView);
                            activity.footerView = null;
                        }
                    }
                }
            } else {
                activity.loadingMore = false;
            }
        } else {

            activity.loadingMore = false;
            Log.getInstance().e("e", "" + e);
        }
    }
}
