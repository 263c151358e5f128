/*
 * Turns comment upload progress into a whole percentage shown on the dialog.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;

import com.koushikdutta.ion.ProgressCallback;

class CommentUploadProgressCallback implements ProgressCallback {

    final SendContentController controller;
    final ProgressDialog dialog;

    CommentUploadProgressCallback(SendContentController controller, ProgressDialog dialog){
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // Multiply before dividing, because long division truncates: 512 of 2048 gives 51200/2048
        // = 25, while 512/2048 first would give 0.
        dialog.setProgress((int) ((downloaded*100)/total));
    }
}
