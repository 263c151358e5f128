/*
 * Service connection that keeps the new settings activity's billing service field in step with the
 * bound in-app billing service: set to the binder's interface on connect and to null on
 * disconnect, so readers must check for null.
 */
package pl.brivinor.wykop.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class SettingsNewBillingConnection implements ServiceConnection {
    final SettingsNewActivity settingsNewActivity;

    SettingsNewBillingConnection(SettingsNewActivity settingsNewActivity) {
        this.settingsNewActivity = settingsNewActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        settingsNewActivity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        settingsNewActivity.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
