/*
 * Callback for an asynchronous file operation. On success it stores the path on the message
 * activity and shows the attachment; a failure is only logged.
 */
package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

import pl.brivinor.wykop.tools.Log;

class FilePathCallback implements FutureCallback<File> {

    final PMMessageActivity activity;
    final String path;

    FilePathCallback(final PMMessageActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onCompleted(Exception e, File file) {
        if (e == null) {
            // The stored path is the one given at construction, not taken from the returned File.
            activity.photoPath = path;
            activity.showAttachment();

        } else {
            Log.getInstance().e("e", "" + e);
        }
    }
}
