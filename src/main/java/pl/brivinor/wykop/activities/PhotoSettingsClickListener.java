/*
 * On click, opens the system's manage-applications settings screen from the photo activity, with
 * no extras.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class PhotoSettingsClickListener implements View.OnClickListener {
    private final PhotoViewActivity activity;

    PhotoSettingsClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }
}
