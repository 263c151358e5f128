package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.NotificationsAdapter;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of tag notifications. page counts the pages already loaded, up to the one
 * this answer holds.
 */
class HashTagsNotificationsLoadCallback implements FutureCallback<Response<String>> {

    final HashTagsNotificationsFragment hashTagsFragment;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    HashTagsNotificationsLoadCallback(final HashTagsNotificationsFragment hashTagsFragment) {
        this.hashTagsFragment = hashTagsFragment;
        this.page = hashTagsFragment.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // The progress bar is hidden before the outcome is checked, so it also goes away on an
        // error.
        hashTagsFragment.progressBar.setVisibility(View.GONE);
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                hashTagsFragment.progressBar.setVisibility(View.GONE);
                hashTagsFragment.swipeRefreshLayout.setRefreshing(false);
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    hashTagsFragment.loadingMore = false;
                    hashTagsFragment.errorLayout.setVisibility(View.VISIBLE);
                    hashTagsFragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    hashTagsFragment.errorLayout.setVisibility(View.GONE);
                    hashTagsFragment.page = page + 1;

                    // For the first page the item list is replaced and a new adapter is built, so
                    // a refresh drops earlier items. Later pages are appended instead.
                    if (page == 1) {

                        hashTagsFragment.items.clear();
                        hashTagsFragment.items = JsonHelper.getNotificationArray(result.getResult());
                        hashTagsFragment.adapter = new NotificationsAdapter(hashTagsFragment.mActivity,hashTagsFragment, hashTagsFragment.items);
                        hashTagsFragment.listView.setAdapter(hashTagsFragment.adapter);
                        hashTagsFragment.initScrollListener();
                    } else {
                        ArrayList<Notification> newItems = JsonHelper.getNotificationArray(result.getResult());
                        if (newItems.size() > 0) {
                            hashTagsFragment.addMoreItems(newItems);
                        } else {
                            // An empty later page means there are no more notifications, so the
                            // loading footer is removed.
                            hashTagsFragment.listView.removeFooterView(hashTagsFragment.footerDivider);
                        }

                    }

                }
            } else {
                hashTagsFragment.swipeRefreshLayout.setRefreshing(false);
                hashTagsFragment.loadingMore = false;
                hashTagsFragment.errorLayout.setVisibility(View.VISIBLE);
                hashTagsFragment.errorText.setText("" + result.getHeaders().code());
            }
        } else {
            Log.getInstance().e("e", "" + e);
            hashTagsFragment.swipeRefreshLayout.setRefreshing(false);
            hashTagsFragment.loadingMore = false;
            hashTagsFragment.errorLayout.setVisibility(View.VISIBLE);
            hashTagsFragment.errorText.setText(e.getLocalizedMessage());
        }
    }
}
