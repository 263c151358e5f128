/*
 * Decides at launch whether the user goes straight to the main screen, is signed in again, or
 * stays on a screen offering sign-in or guest access. A stored login older than the allowed window
 * triggers a fresh login request built from the stored login and account key. A current login or a
 * guest flag skips to MainFragmentActivity_. Signing in runs through ConnectActivity_ for a
 * result, and a successful result repeats the same login request.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.Date;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;
import pl.brivinor.wykop.tools.PreferencesHelper_;

@EActivity
public class SignInActivity extends WykopBaseActivity {

    @App
    WykopApplication app;
    @Pref
    public PreferencesHelper_ mPrefs;

    RelativeLayout signInButton;
    RelativeLayout continueButton;
    RelativeLayout loginLayout;
    int retryCount = 0;
    @Extra
    String mErrorString;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);
        signInButton = (RelativeLayout) findViewById(R.id.sign_in_action);
        continueButton = (RelativeLayout) findViewById(R.id.continue_action);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);

        // The branches are checked in order: logged in and expired re-authenticates, logged in and
        // current goes to the main screen, and a guest without a login also goes there; anyone
        // else stays here. The listeners below are still attached after startMainActivity, since
        // finish does not stop onCreate.
        if(wykopApplication.isLogged() && isLoginExpired()) {
            login(mPrefs.login().get(), mPrefs.accountKey().get());
        }  else if(wykopApplication.isLogged()) {
            startMainActivity();
        } else if(!wykopApplication.isLogged() && mPrefs.guestUser().get()) {
            startMainActivity();
        }

        // An error passed in the mErrorString extra is shown in a dialog; null or empty means
        // there is no error to show.
        if(mErrorString != null && !mErrorString.equals("")) {
            ErrorUtil.showErrorDialog(this, mErrorString);
        }

        signInButton.setOnClickListener(new SignInLoginClickListener(this));
        continueButton.setOnClickListener(new SignInContinueClickListener(this));

        // setBackground exists only from API 16; older devices use the deprecated
        // setBackgroundDrawable with the same drawables.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            signInButton.setBackground(getResourcesController().getButtonBackground());
            continueButton.setBackground(getResourcesController().getGrayButtonBackground());
        } else {
            signInButton.setBackgroundDrawable(getResourcesController().getButtonBackground());
            continueButton.setBackgroundDrawable(getResourcesController().getGrayButtonBackground());

        }

        ImageView logo = (ImageView) findViewById(R.id.wykop_logo);
        logo.setOnClickListener(new SignInEasterEggListener(this));
    }

    // The stored login counts as expired once it is older than 8 hours
    private boolean isLoginExpired() {
        // Starts as expired, so an empty stored date counts as expired. Example: a login 7 hours
        // ago gives 25,200,000 ms, which is within 28,800,000, so the result becomes false; at 9
        // hours it stays true.
        boolean result = true;
        String lastLogin = mPrefs.lastLogin().get();
        pl.brivinor.wykop.tools.Log.getInstance().e("lastLoginDate", " " + lastLogin);

        if(!lastLogin.equals("")) {
            Date loginDate = DateUtil.getDateFromString(lastLogin);
            Date currentDate = new Date();

            if((currentDate.getTime() - loginDate.getTime()) <= 28800000L) {
                result = false;
            }

        } else if(!lastLogin.equals("")) {
            result = false;
        }
        return result;
    }

    /**
     * Clearing the guest flag first means a sign-in that is not completed leaves the user on this
     * screen at the next launch instead of entering as a guest.
     */
    public void loginAction() {
        mPrefs.guestUser().put(false);
        startConnectActivity();
    }

    public void continueAction() {
        // Logging out before setting the guest flag makes the next launch take the not-logged-in
        // guest branch in onCreate.
        wykopApplication.logout();
        mPrefs.guestUser().put(true);
        startMainActivity();

    }

    void startMainActivity(){
        Intent intent = MainFragmentActivity_.intent(SignInActivity.this).get();
        startActivity(intent);
        // finish removes this screen from the back stack, and overridePendingTransition(0, 0)
        // after the start and finish turns off the transition animation.
        finish();
        overridePendingTransition(0, 0);
    }
    public void login(final String username, String accountKey) {
        // loginLayout is made visible while the request runs; Ion hands the outcome, success or
        // exception, to SignInLoginCallback.
        loginLayout.setVisibility(RelativeLayout.VISIBLE);

        String url = "https://a.wykop.pl/user/login/appkey,YOUR_APP_KEY";

        // The apisign header is the MD5 of the secret, the full URL and the account key
        // concatenated in that order, so changing the URL also changes the signature; the request
        // times out after 45 seconds.
        Ion.with(this).load(url)
        .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url + accountKey, "MD5"))
        .setTimeout(45000).setBodyParameter("accountkey", accountKey).asString().withResponse()
        .setCallback(new SignInLoginCallback(this));
    }

    private void startConnectActivity() {
        Intent intent = ConnectActivity_.intent(SignInActivity.this).get();
        startActivityForResult(intent, 100);
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // resultCode 0 is RESULT_CANCELED, so a cancelled sign-in leaves this screen as it is;
            // on RESULT_OK the login is repeated with credentials read from preferences, not from
            // the returned intent.
            if (resultCode == 0) return;
            switch (resultCode) {
                case RESULT_OK:
                    login(mPrefs.login().get(), mPrefs.accountKey().get());
                    break;
            }
        }
    }

}
