/*
 * Chrome client that mirrors page loading into the web view screen: the progress bar tracks the
 * load percentage, and the page title becomes the action bar subtitle when an action bar exists.
 */
package pl.brivinor.wykop.activities;

import android.graphics.Color;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pl.brivinor.wykop.tools.AnimationUtil;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity webViewActivity;
    final WykopBaseActivity baseActivity;

    WebViewChromeClient(WebViewActivity webViewActivity, WykopBaseActivity baseActivity) {
        this.webViewActivity = webViewActivity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        webViewActivity.progressBar.setProgress(progress);

        // From 20 percent on, the swipe spinner is stopped while the progress bar keeps running;
        // e.g. 45 stops only the spinner.
        if (progress >= 20) {
            webViewActivity.swipeRefresh.setRefreshing(false);
        }

        // At full load the progress bar is hidden and the web view background set to white.
        if (progress >= 100) {
            AnimationUtil.hideView(baseActivity, webViewActivity.progressBar);
            webViewActivity.swipeRefresh.setRefreshing(false);
            webViewActivity.webView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (baseActivity.getSupportActionBar() != null) {
            baseActivity.getSupportActionBar().setSubtitle(title);
        }
    }
}
