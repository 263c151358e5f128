/*
 * Hosts the settings screen as a list of preference headers, with a toolbar wrapped around the
 * platform preference layout and a connection to the in-app billing service opened on create.
 * Which header set appears depends on whether the application reports a logged-in user, and a
 * logout header opens a yes/no dialog. The billing binding made in onCreate is undone in onDestroy
 * only when billingService is set, and purchase results come back through onActivityResult.
 */
package pl.brivinor.wykop.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.fragments.settings.SettingsFragment;

public class SettingsNewActivity extends PreferenceActivity {
    IInAppBillingService billingService;
    SharedPreferences prefs;

    ServiceConnection billingConnection = new SettingsNewBillingConnection(this);
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The night-only theme must be applied before super.onCreate, because the theme is read
        // when the window and its content views are first created.
        if(prefs.getBoolean("tylko_nocny", false)) {
            setTheme(R.style.Theme_Wykop_TylkoNocny);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
        }
        super.onCreate(savedInstanceState);
        // After super.onCreate the content frame's first child is the preference list layout; it
        // is moved into the inflated activity_preferences layout so the toolbar sits above it.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        LinearLayout content = (LinearLayout) rootView.getChildAt(0);

        // Wrap the preference content in a layout that carries the toolbar
        LinearLayout root = (LinearLayout) View.inflate(this,R.layout.activity_preferences, null);
        // The list must be detached from its parent before it is added to root, since a view that
        // already has a parent cannot be added again and would throw IllegalStateException.
        rootView.removeAllViews();
        root.addView(content);
        rootView.addView(root);
        Toolbar mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new SettingsNewCloseListener(this));
        mToolbar.setTitle(R.string.title_settings);

        // Binds with an explicit package, which newer platform versions require for service
        // intents; BIND_AUTO_CREATE starts the service if it is not already running.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onBuildHeaders(List<Header> target)
    {
        WykopApplication app = (WykopApplication) getApplication();
        // Logged-in users get the full header set; otherwise the demo headers are loaded.
        if(app.isLogged()) {
            loadHeadersFromResource(R.xml.preferences_headers, target);
        } else {
            loadHeadersFromResource(R.xml.preferences_headers_demo, target);

        }
    }

    @Override
    public void onHeaderClick (Header header, int position) {
        super.onHeaderClick(header, position);
        // super runs first so normal header handling still happens; the logout header also asks
        // for confirmation, with one listener serving both buttons.
        if (header.id == R.id.logout_pref_settings) {
            DialogInterface.OnClickListener dialogClickListener = new SettingsNewLogoutListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.logout_question)).setPositiveButton(getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName)
    {
        // Only SettingsFragment may be launched from headers or intent extras; any other class
        // name, including null, yields false and the platform refuses to create it.
        if (SettingsFragment.class.getName().equals(fragmentName))
            return true;

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is tied to billingService being non-null; if it was never assigned,
        // unbindService is not called.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 carries the purchase response: the productId is read from the JSON purchase
        // data only when the result is RESULT_OK, and a payload that fails to parse is dropped by
        // the empty catch.
        if (requestCode == 1001) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                }
                catch (JSONException e) {
                }

            }
        }
    }
}
