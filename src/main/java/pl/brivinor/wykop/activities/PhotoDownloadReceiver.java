/*
 * Handles the system's download-complete broadcast for the photo the activity is downloading. It
 * looks up that download by the activity's download ID and, if it finished successfully, loads the
 * saved image. It then posts a big-picture notification that opens the file on tap and offers a
 * share action, and asks the media scanner to index the file. Other downloads and failed ones
 * produce no notification.
 */
package pl.brivinor.wykop.activities;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;
import java.util.Random;

import pl.brivinor.wykop.R;

class PhotoDownloadReceiver extends BroadcastReceiver {
    private final PhotoViewActivity activity;

    PhotoDownloadReceiver(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent contentIntent) {
        String action = contentIntent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // The ID sent with the broadcast is read but discarded; the query below filters on the
            // activity's own ID instead.
            contentIntent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(activity.downloadId);
            Cursor c = activity.downloadManager.query(query);
            // An empty cursor means the download is no longer known, and nothing is posted; the
            // cursor is closed in either case.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    Bitmap bitmap = null;

                    // If reading the image fails, the stack trace is printed and the notification
                    // is still built with a null bitmap.
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                                Uri.parse(
                                        c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                )
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    NotificationCompat.BigPictureStyle bsn = new NotificationCompat.BigPictureStyle();
                    bsn.bigPicture(bitmap);

                    Uri file = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    String type = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

                    Intent photoViewIntent = new Intent(Intent.ACTION_VIEW);
                    photoViewIntent.setDataAndType(file, type);
                    // Each PendingIntent gets a random request code from 0 to 999, so the view and
                    // share intents are registered as separate entries rather than one overwriting
                    // the other under FLAG_UPDATE_CURRENT.
                    PendingIntent photoViewPending = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(1000), photoViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Intent photoSendIntent = new Intent(Intent.ACTION_SEND);
                    photoSendIntent.setType(type);
                    photoSendIntent.putExtra(Intent.EXTRA_STREAM, file);
                    PendingIntent photoSendPending = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(1000), photoSendIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Notification notif = new NotificationCompat.Builder(activity)
                            .setContentTitle(activity.getString(R.string.notification_image_downloaded))
                            .setSubText(activity.pictureUrl)
                            .setSmallIcon(R.drawable.ic_stat_image)
                            .setStyle(bsn)
                            .setColor(0xff4689B6)
                            .setContentIntent(photoViewPending)
                            .addAction(R.drawable.ic_action_share, activity.getString(R.string.notification_share), photoSendPending)
                            .build();

                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification ID is also random, so every completed download adds its own
                    // notification instead of replacing the previous one.
                    notificationManager.notify(new Random().nextInt(1000), notif);

                    // The bitmap is released only after notify() has been called with it.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // Scanning the file path makes the downloaded image visible to gallery apps.
                    // The result goes only to the log listener.
                    MediaScannerConnection.scanFile(activity,
                            new String[]{file.getPath()},
                            null, new PhotoMediaScanListener(this));
                }
            }
            c.close();
        }
    }
}
