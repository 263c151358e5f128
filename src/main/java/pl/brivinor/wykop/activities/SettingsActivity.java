/*
 * Chooses one settings screen from a string extra and sets the toolbar title and the content
 * frame's fragment to match. Two separate if-chains test the same extra values, one for the title
 * and one for the fragment, so a new group must be added to both to get a matching title and page.
 * A missing or unknown value falls back to the general title and the menu fragment. The billing
 * service is bound in onCreate, and onDestroy unbinds it only while billingService holds a value.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Toolbar;

import com.android.vending.billing.IInAppBillingService;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.fragments.settings.SettingsAppearanceFragment;
import pl.brivinor.wykop.fragments.settings.SettingsGeneralFragment;
import pl.brivinor.wykop.fragments.settings.SettingsMenuFragment;
import pl.brivinor.wykop.fragments.settings.SettingsNotificationsFragment;

/**
 * Settings screen. Without the "settings" extra it shows the settings menu (SettingsMenuFragment);
 * with "settings_general", "settings_appearance" or "settings_notifications" it shows that group.
 * Binds the in-app billing service for its lifetime, like SettingsNewActivity.
 */
public class SettingsActivity extends WykopBaseActivity {

    public static final String EXTRA_SETTINGS = "settings";

    IInAppBillingService billingService;

    /**
     * Runs as a field initializer, so the connection gets this activity before onCreate starts.
     */
    ServiceConnection billingConnection = new SettingsBillingConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // May be null when no extra is given; the literals call equals, so null just reaches the
        // fallback branches.
        String settings = getIntent().getStringExtra(EXTRA_SETTINGS);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(new SettingsCloseListener(this));
        if ("settings_general".equals(settings)) {
            toolbar.setTitle(R.string.settings_general);
        } else if ("settings_appearance".equals(settings)) {
            toolbar.setTitle(R.string.settings_appearance);
        } else if ("settings_notifications".equals(settings)) {
            toolbar.setTitle(R.string.settings_notifications);
        } else {
            toolbar.setTitle(R.string.title_settings);
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            if ("settings_general".equals(settings)) {
                fragment = new SettingsGeneralFragment();
            } else if ("settings_appearance".equals(settings)) {
                fragment = new SettingsAppearanceFragment();
            } else if ("settings_notifications".equals(settings)) {
                fragment = new SettingsNotificationsFragment();
            } else {
                fragment = new SettingsMenuFragment();
            }
            // replace, not add, so content_frame holds only this fragment.
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Since Android 5.0 binding a service with an implicit intent throws, so the Play Store
        // package is set explicitly.
        serviceIntent.setPackage("com.android.vending");
        // Runs on every onCreate, including after recreation; BIND_AUTO_CREATE starts the service
        // if it is not running.
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }
}
