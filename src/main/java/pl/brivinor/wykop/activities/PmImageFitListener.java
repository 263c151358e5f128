/*
 * After the message attachment view is laid out, decodes the photo at the activity's path at a
 * reduced sample size and shows it. The first decode reads only the bounds, the second decodes the
 * pixels, and the listener unregisters itself so the decode happens only once.
 */
package pl.brivinor.wykop.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.ViewTreeObserver;

class PmImageFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PMMessageActivity activity;

    PmImageFitListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {

        int scaleFactor;

        int targetWidth = activity.attachmentImage.getMeasuredWidth();
        int targetHeight = activity.attachmentImage.getMeasuredHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.photoPath, bmOptions);
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;

        // Each ratio is truncated. For example, a 3000x2000 photo in a 600x600 view gives min(5,
        // 3) = 3, and a photo smaller than the view gives 0, which decodes at full size. The view
        // must have a nonzero measured size.
        scaleFactor = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(activity.photoPath, bmOptions);
        activity.attachmentImage.setImageBitmap(bitmap);

        // The older remove method is needed below API 16, where the newer name is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.attachmentImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.attachmentImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
