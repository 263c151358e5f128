/*
 * Handles the reply to a comments request for LinkNewActivity. It first stops the swipe refresh
 * indicator, whatever the outcome. Then, on an HTTP 200 reply without an error payload, it parses
 * the comments into the activity and adds them to the adapter. An error payload opens an error
 * dialog, and a connection failure is only logged.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkCommentsLoadCallback implements FutureCallback<Response<String>> {

    final LinkNewActivity activity;

    LinkCommentsLoadCallback(final LinkNewActivity activity) {
        this.activity = activity;
    }

    public void onCompleted(Exception e, Response<String> result) {
        // The refresh indicator is stopped on every outcome.
        activity.swipeRefreshLayout.setRefreshing(false);
        if (e == null) {
            // A reply with any other status code changes nothing beyond stopping the refresh
            // indicator.
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(activity, "" +
                            JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // The parsed array replaces activity.comments before the adapter receives it.
                    activity.comments = JsonHelper.getLinkCommentsArray(result.getResult());
                    activity.adapter.addComments(activity.comments);
                    // moveToCommentId is cleared after one successful load, so later reloads run
                    // without it.
                    if (activity.comments != null && activity.moveToCommentId > 0) {
                        activity.moveToCommentId = 0;
                    }
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
