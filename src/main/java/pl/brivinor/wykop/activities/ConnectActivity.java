package pl.brivinor.wykop.activities;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;

/**
 * The site's web connect page in a WebView. ConnectWebViewClient catches the success redirect,
 * which carries the login and the account key; they are stored and the screen returns RESULT_OK
 * to SignInActivity, which then logs in with them.
 */
@EActivity(R.layout.activity_connect)
public class ConnectActivity extends WykopBaseActivity {

    static final String CONNECT_URL = "https://a.wykop.pl/user/connect/appkey,YOUR_APP_KEY";

    @ViewById(R.id.webview)
    WebView webView;

    @ViewById(R.id.connect_progressbar)
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    void prepare() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConnectWebViewClient(this, this));
        webView.setWebChromeClient(new ConnectWebChromeClient(this, this));
        webView.loadUrl(CONNECT_URL);
    }

    public void saveCredentials(String login, String accountKey) {
        prefs.login().put(login);
        prefs.accountKey().put(accountKey);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
    }
}
