/*
 * Completion handler for the request that follows or unfollows a tag. wasObserved is the state
 * before the request; on a 200 reply without an error object it flips the tag's observed flag,
 * recolors the follow label and shows or hides the block label. Server errors show a dialog,
 * transport errors are only logged, and other status codes change nothing.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class TagObserveCallback implements FutureCallback<Response<String>> {
    final TagActivity tagActivity;
    final boolean wasObserved;

    TagObserveCallback(TagActivity tagActivity, boolean wasObserved) {
        this.tagActivity = tagActivity;
        this.wasObserved = wasObserved;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                // Every 200 body is logged at error level under the tag "g", before the error
                // check.
                Log.getInstance().e("g", "" + response.getResult());
                if (JsonHelper.getErrorJson(response.getResult()) != null) {
                    ErrorUtil.showErrorDialog(tagActivity, JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else {
                    // Once unfollowed the tag can be blocked again, so the block label reappears;
                    // a newly followed tag hides it.
                    if (wasObserved) {
                        tagActivity.followText.setTextColor(tagActivity.getResources().getColorStateList(R.color.text_transparent_to_white));
                        tagActivity.tagInfo.getMeta().setIs_observed(false);
                        tagActivity.blockText.setVisibility(View.VISIBLE);
                    } else {
                        tagActivity.followText.setTextColor(tagActivity.getResources().getColorStateList(R.color.text_white_to_transparent));
                        tagActivity.tagInfo.getMeta().setIs_observed(true);
                        tagActivity.blockText.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
