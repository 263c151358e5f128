package pl.brivinor.wykop.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.brivinor.wykop.tools.AnimationUtil;

/**
 * Web view client that hides the web view screen's progress bar through AnimationUtil when a load
 * error is reported; the swipe refresh spinner is not touched.
 */
class WebViewErrorClient extends WebViewClient {
    final WebViewActivity webViewActivity;
    final WykopBaseActivity baseActivity;

    WebViewErrorClient(WebViewActivity webViewActivity, WykopBaseActivity baseActivity) {
        this.webViewActivity = webViewActivity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AnimationUtil.hideView(baseActivity, webViewActivity.progressBar);
    }
}
