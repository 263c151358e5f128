/*
 * On click, sends the user from the message screen to the system's manage-applications settings,
 * as the photo screen's settings listener does.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class PmManageAppsClickListener implements View.OnClickListener {
    private final PMMessageActivity activity;

    PmManageAppsClickListener(PMMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }
}
