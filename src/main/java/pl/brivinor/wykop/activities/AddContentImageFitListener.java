/*
 * Once the attachment view has been laid out, decodes the photo at the activity's path, scaled
 * down to about the view's size, and shows it. The file is read twice, first for its size only and
 * then for pixels, and the listener then removes itself so this runs once.
 */
package pl.brivinor.wykop.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.ViewTreeObserver;

class AddContentImageFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AddContentActivity activity;

    AddContentImageFitListener(AddContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        int scaleFactor;

        int targetWidth = activity.attachmentImage.getMeasuredWidth();
        int targetHeight = activity.attachmentImage.getMeasuredHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.photoPath, bmOptions);
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;

        // Integer ratios, the smaller wins: a 4000x3000 photo in a 1000x800 view gives min(4, 3) =
        // 3. A photo smaller than the view gives 0, which the decoder treats as 1. A zero view
        // size throws here.
        scaleFactor = Math.min(photoWidth / targetWidth, photoHeight / targetHeight);

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(activity.photoPath, bmOptions);
        activity.attachmentImage.setImageBitmap(bitmap);

        // removeOnGlobalLayoutListener exists only from API 16, so older devices call the older
        // method name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.attachmentImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            activity.attachmentImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
