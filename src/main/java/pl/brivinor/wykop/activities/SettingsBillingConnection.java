/*
 * Service connection that keeps the settings activity's billing service field in step with the
 * bound in-app billing service: set to the binder's interface on connect and to null on
 * disconnect, so readers must check for null.
 */
package pl.brivinor.wykop.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class SettingsBillingConnection implements ServiceConnection {
    final SettingsActivity settingsActivity;

    SettingsBillingConnection(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        settingsActivity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        settingsActivity.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
