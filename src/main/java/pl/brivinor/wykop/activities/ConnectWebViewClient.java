/*
 * Watches the connect WebView. After each page finishes it clears the WebView cache, and on a load
 * error it hides the progress bar. It catches the connect-success URL, in either of two path
 * forms, and passes two of its path segments to saveCredentials.
 */
package pl.brivinor.wykop.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.brivinor.wykop.tools.AnimationUtil;

class ConnectWebViewClient extends WebViewClient {
    final ConnectActivity connectActivity;
    final WykopBaseActivity baseActivity;
    ConnectWebViewClient(final ConnectActivity connectActivity, final WykopBaseActivity baseActivity) {
        super();
        this.connectActivity = connectActivity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        view.clearCache(true);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        AnimationUtil.hideView(baseActivity, connectActivity.progressBar);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean result = false;
        if (url.startsWith("https://a.wykop.pl/user/ConnectSuccess/appkey/YOUR_APP_KEY/login/")) {
            // Returning true tells the WebView not to load the success URL itself.
            result = true;

            // Splitting on "/" gives "https:" at index 0, an empty string at 1, the host at 2 and
            // "login" at 7, so indexes 8 and 10 are the first and third segments after "login/".
            // The "/i" form has one more segment before it, so it reads 9 and 11 instead.
            final String[] params = url.split("/");
            connectActivity.saveCredentials(params[8], params[10]);
        } else if (url.startsWith("https://a.wykop.pl/i/user/ConnectSuccess/appkey/YOUR_APP_KEY/login/")) {
            result = true;

            final String[] params = url.split("/");
            connectActivity.saveCredentials(params[9], params[11]);
        }
        return result;
    }
}
