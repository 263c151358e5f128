/*
 * Shows image upload progress on the dialog as a whole percentage.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.koushikdutta.ion.ProgressCallback;

class ImageUploadProgressCallback implements ProgressCallback {

    final SendContentController controller;
    final ProgressDialog dialog;

    ImageUploadProgressCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // Multiplying first keeps precision under long division: 256 of 1024 gives 25600/1024 =
        // 25, whereas 256/1024 alone is 0.
        dialog.setProgress((int) ((downloaded*100)/total));
    }
}
