/*
 * Receives the media scanner's result for a downloaded photo and only logs the scanned path at
 * error level.
 */
package pl.brivinor.wykop.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

import pl.brivinor.wykop.tools.Log;

class PhotoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    private final PhotoDownloadReceiver receiver;

    PhotoMediaScanListener(PhotoDownloadReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * The returned content URI is not used.
     */
    public void onScanCompleted(String path, Uri uri) {

        Log.getInstance().e("path", path);
    }
}
