/*
 * Click handler on the add-content screen that opens the system's manage-applications settings
 * screen, launched from the add-content activity through a standard Android settings intent
 * action.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AddContentSettingsClickListener implements View.OnClickListener {
    final AddContentActivity addContentActivity;

    AddContentSettingsClickListener(AddContentActivity addContentActivity) {
        this.addContentActivity = addContentActivity;
    }

    @Override
    public void onClick(View v) {
        addContentActivity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
    }
}
