/*
 * Applies the result of loading an entry with its comments. On an HTTP 200 without an error
 * object, it parses the entry into the activity, builds or refreshes the header, and installs a
 * new comment adapter on the list. The header is inflated only while activity.headerInflated is
 * false; later loads only update its counts.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.Arrays;

import pl.brivinor.wykop.adapters.EntryCommentAdapter;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class EntryLoadCallback implements FutureCallback<Response<String>> {

  final EntryActivity activity;

  EntryLoadCallback(EntryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted(Exception e, Response<String> response) {
    // The progress bar and refresh indicator stop on every outcome; other codes leave the entry
    // unchanged.
    activity.progressBar.setVisibility(View.GONE);
    activity.swipeRefresh.setRefreshing(false);
    if (e == null) {
      if (response.getHeaders().code() == 200) {
        if (JsonHelper.getErrorJson(response.getResult()) != null) {
          ErrorUtil.showErrorDialog(activity, "" + JsonHelper.getErrorJson(response.getResult()).getMessage());
        } else {
          activity.entry = Entry.getEntry(response.getResult());
          if (!activity.headerInflated) {
            activity.inflateHeader();
          } else {
            activity.updateHeaderCounts();
          }
          // Arrays.asList gives a fixed-size list backed by the entry's comment array. The adapter
          // is rebuilt on every load instead of being updated.
          activity.comments = Arrays.asList(activity.entry.getComments());
          activity.commentAdapter = new EntryCommentAdapter(activity, activity.comments, activity.entry);
          activity.listView.setAdapter(activity.commentAdapter);
          if (activity.comments != null) {
            // A pending commentId above 0 moves the list to that comment once and is then reset to
            // 0, so later reloads don't jump again.
            if (activity.commentId > 0) {
              activity.listView.setSelection(activity.findCommentPosition(activity.commentId));
              activity.commentId = 0;
            }
          }
        }
      }
    } else {
      Log.getInstance().e("e", "" + e);
    }
  }
}
