/*
 * Shows content upload progress on the dialog as a whole percentage.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.koushikdutta.ion.ProgressCallback;

class ContentUploadProgressCallback implements ProgressCallback {

    final SendContentController controller;
    final ProgressDialog dialog;

    ContentUploadProgressCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // The product comes first because long division truncates: 300 of 1200 gives 30000/1200 =
        // 25, but 300/1200 first would be 0.
        dialog.setProgress((int) ((downloaded * 100) / total));
    }
}
