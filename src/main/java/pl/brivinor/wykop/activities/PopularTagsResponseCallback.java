/*
 * Handles the popular-tags request result by filling the list or showing an error in the
 * activity's error layout. The progress bar is hidden first, whatever the outcome.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Tag;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class PopularTagsResponseCallback implements FutureCallback<Response<String>> {
    private final PopularTagsActivity activity;

    PopularTagsResponseCallback(PopularTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        activity.progressBar.setVisibility(View.GONE);

        if (e == null) {
            // A response with any status other than 200 changes nothing more, so the refresh
            // spinner stays on and no error is shown.
            if (result.getHeaders().code() == 200) {
                activity.progressBar.setVisibility(View.GONE);
                activity.swipeRefreshLayout.setRefreshing(false);

                // A 200 response can still carry an error object in its body, and its message is
                // shown in place of the list.
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    // The old list object is emptied before the field is replaced by the freshly
                    // parsed one. Anything still holding the old reference sees an empty list.
                    activity.tags.clear();
                    activity.tags = Tag.getTagArray(result.getResult());

                    // When parsing yields no tags, the list stays visible but empty, with the
                    // empty-list message shown over it in the error layout.
                    if (activity.tags.size() > 0) {
                        activity.adapter.addItems(activity.tags);
                    } else {
                        activity.errorLayout.setVisibility(View.VISIBLE);
                        activity.errorText.setText(activity.getString(R.string.empty_list));
                    }
                }
            }
        } else {
            // Request exceptions are logged, the refresh spinner stops and the error layout is shown.
            Log.getInstance().e("e", "" + e);
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setText(e.getLocalizedMessage());
        }
    }
}
