package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.koushikdutta.ion.ProgressCallback;

/**
 * Reports upload progress as a percentage on the dialog.
 */
class ContentUploadProgressListener implements ProgressCallback {
    final SendContentController controller;
    final ProgressDialog progressDialog;

    ContentUploadProgressListener(final SendContentController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // The maths is done in long and only the result is cast to int. 40 of 200 gives 20. A
        // total of 0 throws ArithmeticException.
        this.progressDialog.setProgress((int) (downloaded * 100 / total));
    }
}
