/*
 * Handles the finished request for a page of buries and updates the BuriesActivity views to match.
 * It first hides the progress bar and stops the swipe spinner, whatever the outcome. A transport
 * exception is logged and its text is shown in the error layout. A body that parses as an error
 * JSON shows that message. Otherwise the items are added to the adapter, or the empty-list text is
 * shown if none arrived.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Bury;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class BuriesResponseCallback implements FutureCallback<Response<String>> {
    final BuriesActivity activity;
    BuriesResponseCallback(final BuriesActivity activity) { this.activity = activity; }

    @Override
    public void onCompleted(Exception e, final Response<String> response) {
        activity.mUiProgressBar.setVisibility(View.GONE);
        activity.mUiSwipeLayout.setRefreshing(false);
        if (e == null) {
            // Only a 200 reply touches the list; other codes show their number.
            if (response.getHeaders().code() == 200) {
                activity.mUiProgressBar.setVisibility(View.GONE);
                if (JsonHelper.getErrorJson(response.getResult()) != null) {
                    activity.mUiErrorLayout.setVisibility(View.VISIBLE);
                    activity.mUiErrorText.setText((JsonHelper.getErrorJson(response.getResult())).getMessage());
                } else {
                    activity.mUiErrorLayout.setVisibility(View.GONE);
                    activity.mRecyclerView.setVisibility(View.VISIBLE);
                    // Page 1 is the first load, so the old rows are dropped before adding, while
                    // later pages append to what is already shown.
                    if (activity.page == 1) {
                        activity.adapter.clearItems();
                    }
                    final ArrayList<Bury> buriesArray = JsonHelper.getBuriesArray(response.getResult());
                    if (buriesArray.size() > 0) {
                        activity.adapter.removeItem(activity.footer);
                        activity.adapter.addBuries(buriesArray);
                        // The page advances only when items arrived, so after an empty reply the
                        // next request asks for the same page again.
                        ++activity.page;
                    } else {
                        activity.mUiErrorLayout.setVisibility(View.VISIBLE);
                        activity.mUiErrorText.setText(activity.getString(R.string.empty_list));
                    }
                }
            } else {
                activity.mUiErrorLayout.setVisibility(View.VISIBLE);
                activity.mUiErrorText.setText(String.valueOf(response.getHeaders().code()));
            }
        } else {
            Log.getInstance().e("e", e+"");
            activity.mUiErrorLayout.setVisibility(View.VISIBLE);
            activity.mUiErrorText.setText(e + "");
        }
    }
}
