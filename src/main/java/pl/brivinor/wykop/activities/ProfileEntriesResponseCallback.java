package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.EntryAdapter;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of profile entries: the first clean page replaces the list, later pages append,
 * and an empty later page ends paging.
 */
class ProfileEntriesResponseCallback implements FutureCallback<Response<String>> {

    final ProfileEntriesActivity activity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    ProfileEntriesResponseCallback(ProfileEntriesActivity activity) {

        this.activity = activity;
        this.page = activity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // Hidden before any check so the spinner goes away on every outcome, including a failed
        // request or a non-200 code.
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

                    // page only moves on a clean response, so an error message leaves it
                    // unchanged. It ends one past the page this answer holds: the answer to page 1
                    // replaces the list, and a later one appends.
                    activity.page = page + 1;
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    if (page == 1) {

                        /* first page loaded: replace the list and the adapter */
                        activity.entries.clear();
                        // The old list is emptied first, so anything still holding it sees no
                        // items once the field points at the new one.
                        activity.entries = JsonHelper.getEntryArray(result.getResult());

                        /* set new adapter for listview */
                        activity.adapter = new EntryAdapter(activity, null, activity.entries);

                        /* set adapter for listview */
                        activity.listView.setAdapter(activity.adapter);

                        /* Add scroll listener again */
                        activity.attachScrollListener();
                    } else {

                        /* next page: append the new items */
                        ArrayList<Entry> l = JsonHelper.getEntryArray(result.getResult());
                        if (l.size() > 0)
                            activity.addMoreItems(l);
                        else {
                            /* remove loading view if theres not new items
                             * to indicate user that we already downloaded all
                             * items
                             */
                            activity.listView.removeFooterView(activity.footerView);
                            // Drops the reference to the footer that was just removed.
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
