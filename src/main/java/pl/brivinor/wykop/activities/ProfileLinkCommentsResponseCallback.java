package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of a profile's link comments: the first clean page replaces the list, later
 * pages append, and an empty later page ends paging.
 */
class ProfileLinkCommentsResponseCallback implements FutureCallback<Response<String>> {

    final ProfileLinkCommentsActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    ProfileLinkCommentsResponseCallback(ProfileLinkCommentsActivity activity) {

        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // Hidden before any check, so the spinner clears whether the request failed, returned a
        // non-200 code or succeeded.
        activity.progressBar.setVisibility(View.GONE);
        if (e == null) {

            if (result.getHeaders().code() == 200) {

                activity.progressBar.setVisibility(View.GONE);
                /* stop the refreshing after loading the data is complete */
                activity.swipeRefreshLayout.setRefreshing(false);
                /* show the API error message if the response carries one */
                if (JsonHelper.getErrorJson(result.getResult()) != null) {

                    activity.loadingMore = false;
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorText.setText(
                        JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {

                    // page is untouched by an error response. It ends one past the page this answer
                    // holds: the answer to page 1 replaces the list, and a later one appends.
                    activity.page = page + 1;
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    if (page == 1) {

                        /* first page loaded: replace the list and the adapter */
                        activity.entries.clear();
                        // Clearing first empties the list object the previous adapter may still
                        // point at.
                        activity.entries = JsonHelper.getLinkCommentsArray(result.getResult());

                        /* set new adapter for listview */
                        activity.adapter =
                            new LinkCommentAdapter(activity,
                                activity.entries);

                        /* set adapter for listview */
                        activity.listView.setAdapter(activity.adapter);

                        /* Add scroll listener again */
                        activity.attachScrollListener();
                    } else {

                        /* next page: append the new items */
                        ArrayList<Comment> l =
                            JsonHelper.getLinkCommentsArray(result.getResult());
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

                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loadingMore = false;
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(
                    result.getHeaders().code() + " " + result.getHeaders().message());
            }
        } else {

            Log.getInstance().e("e", "" + e);
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.loadingMore = false;
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText("" + e.getMessage());
        }
    }
}
