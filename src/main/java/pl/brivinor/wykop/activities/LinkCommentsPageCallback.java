/*
 * Applies a page of comments for a link. On an HTTP 200 without an error object, it replaces
 * activity.comments with the parsed array and installs a fresh adapter bound to activity.link. It
 * removes the footer divider that LinkCommentsCallback stored in unusedView.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkCommentsPageCallback implements FutureCallback<Response<String>> {

  final LinkActivity activity;

  LinkCommentsPageCallback(LinkActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompleted(Exception e, Response<String> result) {
    // The indicator stops on every outcome. The footer is cleared for any non-failed request,
    // before the status code is checked.
    activity.swipeRefreshLayout.setRefreshing(false);
    if (e == null) {
      activity.listView.removeFooterView(activity.unusedView);
      if (result.getHeaders().code() == 200) {
        if (JsonHelper.getErrorJson(result.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, "" + JsonHelper.getErrorJson(result.getResult()).getMessage());
        } else {
          // The list is replaced, not appended to, and a new adapter is built each time, so the
          // list shows only this reply's comments.
          activity.comments = JsonHelper.getLinkCommentsArray(result.getResult());
          activity.commentAdapter = new LinkCommentAdapter(activity, activity.comments, activity.link);
          activity.listView.setAdapter(activity.commentAdapter);
          if (activity.comments != null) {
            // A moveToCommentId above 0 jumps to that comment once, then is reset to 0.
            if (activity.moveToCommentId > 0) {
              activity.listView.setSelection(activity.findCommentPosition(activity.moveToCommentId));
              activity.moveToCommentId = 0;
            }
          }
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
