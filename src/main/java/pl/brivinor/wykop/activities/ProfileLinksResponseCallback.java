package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of a profile's links: the first clean page replaces the list, later pages
 * append, and an empty or null later page ends paging.
 */
class ProfileLinksResponseCallback implements FutureCallback<Response<String>> {

    final ProfileLinksActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    ProfileLinksResponseCallback(ProfileLinksActivity activity) {

        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // Hidden on every outcome, including a failed request.
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeLayout.setRefreshing(false);
        if (e == null) {

            if (result.getHeaders().code() == 200) {

                activity.progressBar.setVisibility(View.GONE);
                /* show the API error message if the response carries one */
                if (JsonHelper.getErrorJson(result.getResult()) != null) {

                    activity.loading = false;
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorText.setText(
                        JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {

                    // Only a clean response advances page, to one past the page this answer holds.
                    // The answer to page 1 replaces the list, and a later one appends.
                    activity.page = page + 1;
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    if (page == 1) {

                        /* first page loaded: replace the list and the adapter */
                        activity.links.clear();
                        activity.links = JsonHelper.getLinkArray(result.getResult());

                        /* set new adapter for listview */
                        activity.adapter =
                            new LinkAdapter(activity,
                                activity.links);

                        /* set adapter for listview */
                        activity.listView.setAdapter(activity.adapter);

                        /* Add scroll listener again */
                        ProfileLinksActivity.attachScrollListener(activity);
                    } else {

                        /* next page: append the new items */
                        ArrayList<Link> l =
                            JsonHelper.getLinkArray(result.getResult());
                        // A null parse result is treated like an empty page and removes the
                        // footer.
                        if (l != null && l.size() > 0) {

                            activity.addMoreItems(l);
                        } else {
                            /* remove loading view if theres not new items
                             * to indicate user that we already downloaded all
                             * items
                             */
                            activity.listView.removeFooterView(activity.footer);
                            activity.footer = null;
                        }
                    }
                }
            } else {
                activity.loading = false;
            }
        } else {

            activity.loading = false;
            Log.getInstance().e("e", "" + e);
        }
    }
}
