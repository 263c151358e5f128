/*
 * Handles the reply to marking tag notifications as read. On status 200 it clears the new flag on
 * every loaded item and redraws the adapter. It also stops the refresh spinner and asks the host
 * activity to download the notification count again. A non-200 reply only hides the progress bar,
 * and an exception is also logged.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.Log;

class HashTagsNotificationsReadCallback implements FutureCallback<Response<String>> {

    final HashTagsNotificationsFragment hashTagsFragment;

    HashTagsNotificationsReadCallback(final HashTagsNotificationsFragment hashTagsFragment) {
        this.hashTagsFragment = hashTagsFragment;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        hashTagsFragment.progressBar.setVisibility(View.GONE);
        if (e == null) {
            // Headers are checked for null before reading the code.
            if (result.getHeaders() != null && result.getHeaders().code() == 200) {
                hashTagsFragment.setLoadingState(false);
                for(Notification item : hashTagsFragment.items) {
                    item.setNewAsHell(false);
                }
                // The adapter can still be null if no page has been loaded yet.
                if (hashTagsFragment.adapter != null) {
                    hashTagsFragment.adapter.notifyDataSetChanged();
                }

                hashTagsFragment.swipeRefreshLayout.setRefreshing(false);
                // The cast assumes the fragment is hosted by MainFragmentActivity.
                if (hashTagsFragment.mActivity != null) {
                    ((MainFragmentActivity) hashTagsFragment.mActivity).downloadTagsNotificationsCount();
                }

            }
        } else {
            Log.getInstance().e("e", "" + e);

        }
    }
}
