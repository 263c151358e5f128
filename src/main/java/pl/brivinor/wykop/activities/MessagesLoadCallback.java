/*
 * Handles the reply to a private message thread request. It hides the progress bar and stops the
 * swipe refresh on every outcome. On an HTTP 200 reply it either shows the error payload's message
 * in the error layout or rebuilds the message list. A connection failure is only logged.
 */
package pl.brivinor.wykop.activities;

import android.view.View;
import android.widget.ListView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.adapters.PMMessageAdapter;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class MessagesLoadCallback implements FutureCallback<Response<String>> {

    final PMMessageActivity activity;

    MessagesLoadCallback(final PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onCompleted(Exception e, Response<String> result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeContainer.setRefreshing(false);
        if (e == null) {
            if (result.getHeaders().code() == 200) {

                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    activity.errorLayout.setVisibility(View.VISIBLE);
                    activity.errorText
                            .setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // The old list is emptied and then replaced by the parsed one, and a new
                    // adapter is built over it instead of the old adapter being updated.
                    activity.pmMessages.clear();
                    activity.pmMessages = JsonHelper.getPMMessageArray(result.getResult());
                    activity.adapter = new PMMessageAdapter(activity, activity.pmMessages);
                    activity.entryList.setAdapter(activity.adapter);
                    // Selecting position size(), one past the last index, scrolls the list to its
                    // end. For example, with 12 messages it selects 12, past the last index 11.
                    activity.entryList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    activity.entryList.setSelectionFromTop(activity.pmMessages.size(), 0);
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
