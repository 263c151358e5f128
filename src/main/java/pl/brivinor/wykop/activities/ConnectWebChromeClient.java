/*
 * Drives the ConnectActivity progress bar from the WebView's load progress by setting its value on
 * every update.
 */
package pl.brivinor.wykop.activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pl.brivinor.wykop.tools.AnimationUtil;

class ConnectWebChromeClient extends WebChromeClient {
    final ConnectActivity connectActivity;
    final WykopBaseActivity baseActivity;
    ConnectWebChromeClient(final ConnectActivity connectActivity, final WykopBaseActivity baseActivity) {
        super();
        this.connectActivity = connectActivity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        connectActivity.progressBar.setProgress(newProgress);
        // The >= check means any reported value of 100 or more hides the bar through
        // AnimationUtil.
        if (newProgress >= 100) {
            AnimationUtil.hideView(baseActivity, connectActivity.progressBar);
        }
    }
}
