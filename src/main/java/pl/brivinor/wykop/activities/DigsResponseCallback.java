/*
 * Handles the finished request for the digs list and updates the DigsActivity views. It first
 * hides the progress bar and stops the swipe spinner. A transport exception is logged and its text
 * is shown, and a non-200 status shows its number. A 200 body that parses as an error JSON shows
 * that message. Otherwise, on page 1 the adapter is cleared, a non-empty array replaces the footer
 * with the new digs, and an empty one shows the empty-list message.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class DigsResponseCallback implements FutureCallback<Response<String>> {
    final DigsActivity activity;
    DigsResponseCallback(final DigsActivity activity) { this.activity = activity; }

    @Override
    public void onCompleted(Exception e, final Response<String> response) {
        activity.mUiProgressBar.setVisibility(View.GONE);
        activity.mUiSwipeLayout.setRefreshing(false);
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                activity.mUiProgressBar.setVisibility(View.GONE);
                // The body is checked for an error JSON before it is read as a dig array, and
                // getErrorJson runs a second time to fetch the message.
                if (JsonHelper.getErrorJson(response.getResult()) != null) {
                    activity.mUiErrorLayout.setVisibility(View.VISIBLE);
                    activity.mUiErrorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else {
                    activity.mUiErrorLayout.setVisibility(View.GONE);
                    activity.mRecyclerView.setVisibility(View.VISIBLE);
                    if (activity.page == 1) {
                        activity.adapter.clearItems();
                    }
                    final ArrayList<Dig> digsArray = JsonHelper.getDigsArray(response.getResult());
                    // Nothing in this callback changes the activity's page value.
                    if (digsArray.size() > 0) {
                        activity.adapter.removeItem(activity.footer);
                        activity.adapter.addDigs(digsArray);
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
