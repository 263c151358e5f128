/*
 * Completion handler for the request that blocks or unblocks a tag. wasBlocked is the state before
 * the request; on a 200 reply without an error object it flips the tag's blocked flag, recolors
 * the block label and shows or hides the follow label. Server errors show a dialog, transport
 * errors are only logged, and other status codes change nothing.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

class TagBlockCallback implements FutureCallback<Response<String>> {
    final TagActivity tagActivity;
    final boolean wasBlocked;

    TagBlockCallback(TagActivity tagActivity, boolean wasBlocked) {
        this.tagActivity = tagActivity;
        this.wasBlocked = wasBlocked;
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
                    // Once unblocked the tag can be followed again, so the follow label reappears;
                    // a newly blocked tag hides it.
                    if (wasBlocked) {
                        tagActivity.blockText.setTextColor(tagActivity.getResources().getColorStateList(R.color.text_transparent_to_white));
                        tagActivity.tagInfo.getMeta().setIs_blocked(false);
                        tagActivity.followText.setVisibility(View.VISIBLE);
                    } else {
                        tagActivity.blockText.setTextColor(tagActivity.getResources().getColorStateList(R.color.text_white_to_transparent));
                        tagActivity.tagInfo.getMeta().setIs_blocked(true);
                        tagActivity.followText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
