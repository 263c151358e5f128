/*
 * Handles the photo source dialog of the message activity: row 0 takes a photo and row 1 adds a
 * picture. Each action runs only once WRITE_EXTERNAL_STORAGE is granted. Without the permission,
 * the listener requests it instead, with code 100 for row 0 and 101 for row 1. The two codes let a
 * permission result tell the two actions apart.
 */
package pl.brivinor.wykop.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

class PhotoChooserClickListener implements DialogInterface.OnClickListener {

    final PMMessageActivity activity;

    PhotoChooserClickListener(final PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Row 0 runs takePhoto at once when the permission is already granted; otherwise only
            // the request with code 100 is made.
            case 0:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    activity.takePhoto();
                }
                break;
            case 1:
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    activity.addPicture();
                }
                break;
            // Any other row index does nothing.
            default:
                break;
        }
    }
}
