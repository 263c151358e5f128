package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.RelatedLinkAdapter;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of links related to linkId: the first page replaces the list or shows a message
 * when empty, later pages append, and an empty later page ends paging.
 */
class RelatedLinksResponseCallback implements FutureCallback<Response<String>> {

    final RelatedLinksActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    RelatedLinksResponseCallback(RelatedLinksActivity activity) {

        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // Hidden first so the spinner clears on every outcome.
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeLayout.setRefreshing(false);
        if (e == null) {

            if (result.getHeaders().code() == 200) {

                activity.progressBar.setVisibility(View.GONE);
                /* show the API error message if the response carries one */
                if (JsonHelper.getErrorJson(result.getResult()) != null) {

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
                        activity.links = JsonHelper.getRelatedLinksArray(result.getResult());

                        // An empty first page shows a fixed message in the error area and sets no
                        // new adapter, so the list keeps whatever adapter it had.
                        if (activity.links.size() > 0) {

                            /* set new adapter for listview */
                            activity.adapter =
                                new RelatedLinkAdapter(activity,
                                    activity.links,
                                    activity.linkId);

                            /* set adapter for listview */
                            activity.listView.setAdapter(activity.adapter);
                        } else {
                            activity.errorLayout.setVisibility(View.VISIBLE);
                            activity.errorText.setText("Brak powiązanych");
                        }
                    } else {

                        /* next page: append the new items */
                        ArrayList<Relatedlink> l =
                            JsonHelper.getRelatedLinksArray(result.getResult());
                        if (l.size() > 0)
                            activity.addMoreItems(l);
                        else {
                            /* remove loading view if theres not new items
                             * to indicate user that we already downloaded all
                             * items
                             */
                            activity.listView.removeFooterView(activity.placeholderView);
                            // Drops the reference to the placeholder view that was just removed.
                            activity.placeholderView = null;
                        }
                    }
                }
            }
        } else {

            Log.getInstance().e("e", "" + e);
        }
    }
}
