/*
 * Maps a picker or camera Uri to a filesystem path by checking in turn the file scheme, three
 * known document providers and then plain content URIs. Where no path is given directly, it
 * queries the media DATA column through the ContentResolver. Every unmatched case returns null.
 */
package pl.brivinor.wykop.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the URIs that pickers and the camera hand back into file paths.
 */
public class FileUtils {

    /**
     * The file path behind a file, media, download or external-storage document URI, or null when
     * the provider does not expose one.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "volume:rest", so "primary:DCIM/a.jpg" gives id[0]
            // "primary" and id[1] "DCIM/a.jpg".
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped, under the external storage root; any
                    // other volume gives null.
                    return "primary".equalsIgnoreCase(id[0])
                            ? Environment.getExternalStorageDirectory() + "/" + id[1] : null;
                case "com.android.providers.downloads.documents":
                    // Here id[0] is the download's numeric id; Long.parseLong throws on anything
                    // else.
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id[0])), null, null);
                case "com.android.providers.media.documents":
                    // The lookup always goes to the Images table, with id[1] matched against _ID.
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{id[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For Google Photos the last path segment is returned as the path; other content URIs
            // are looked up through the DATA column.
            return isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(context, uri, null, null);
        }
        return null;
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Reads the DATA column of the first row; try-with-resources closes the cursor, and a null or
     * empty cursor gives null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
