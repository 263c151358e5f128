/*
 * Applies a loaded link. On an HTTP 200 without an error object, it parses the link into the
 * activity, builds its details once, installs a comment adapter, starts loading the comments and
 * adds a footer divider. A connection failure shows an error dialog. The progress bar hides on
 * every outcome.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class LinkCommentsCallback implements FutureCallback<Response<String>> {

  final LinkActivity activity;

  LinkCommentsCallback(LinkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    activity.progressBar.setVisibility(View.GONE);
    if (e == null) {
      if (response.getHeaders().code() == 200) {
        Log.getInstance().e("links", response.getResult().toString());

        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, "" + JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          Log.getInstance().e("result", "" + response.toString());
          activity.link = JsonHelper.getLink(response.getResult());
          // detailsLoaded keeps a repeated load from building the details twice. A null link skips
          // the details, but it is still passed to the adapter below.
          if (!activity.detailsLoaded && activity.link != null) {
            activity.buildLinkDetails();
          }
          // The adapter starts with whatever activity.comments already holds. unusedView keeps the
          // footer divider so that LinkCommentsPageCallback can remove it.
          activity.commentAdapter = new LinkCommentAdapter(activity, activity.comments, activity.link);
          activity.listView.setAdapter(activity.commentAdapter);
          activity.loadComments();
          activity.unusedView = activity.addFooterDivider(activity.listView);
        }
      }
    } else {
      ErrorUtil.showErrorDialog(activity, activity.getString(R.string.error_connection));
      Log.getInstance().e("e", "" + e);
    }
  }
}
