package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.koushikdutta.ion.ProgressCallback;

/**
 * Reports link upload progress as a percentage on the dialog.
 */
class LinkUploadProgressListener implements ProgressCallback {
    final SendContentController controller;
    final ProgressDialog progressDialog;

    LinkUploadProgressListener(final SendContentController controller, ProgressDialog progressDialog) {
        this.controller = controller;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // Long math, cast to int at the end: 50 of 400 gives 12. A total of 0 throws
        // ArithmeticException.
        this.progressDialog.setProgress((int) (downloaded * 100 / total));
    }
}
