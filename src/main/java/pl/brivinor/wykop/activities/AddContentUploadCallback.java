/*
 * Completes a future that yields a File for AddContentActivity. It hides the attachment progress
 * view. On success it stores the path given at construction as the photo path and shows the
 * preview; on failure it logs the exception.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

import pl.brivinor.wykop.tools.Log;

class AddContentUploadCallback implements FutureCallback<File> {

    final AddContentActivity activity;
    final String path;

    AddContentUploadCallback(AddContentActivity activity,
                             String path) {

        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onCompleted(Exception e, File result) {
        activity.attachmentProgress.setVisibility(View.GONE);

        if (e == null) {
            /* remember the path of the stored file and show it */
            activity.photoPath = path;
            activity.showAttachmentPreview();
        } else {

            // On failure photoPath keeps its old value and nothing is shown to the user. Only the
            // log receives the exception text.
            Log.getInstance().e("e", "" + e);
        }
    }
}
