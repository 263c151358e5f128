/*
 * In-app browser for one URL, passed as the mUrl extra and shown in a WebView under a toolbar
 * titled with the URL's authority. WebViewActivity_ fills mUrl before this onCreate reads it. The
 * chrome and error clients receive this activity. The swipe-refresh layout calls onRefresh, which
 * reloads the starting URL. Back first walks the WebView history, and page history survives
 * recreation through saveState and restoreState on the bundle.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.net.MalformedURLException;
import java.net.URL;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.AnimationUtil;

@EActivity
public class WebViewActivity extends WykopBaseActivity {

    /**
     * WebViewActivity_ sets this from the intent before onCreate runs, and leaves it null if the
     * extra is absent.
     */
    @Extra
    String mUrl;

    WebView webView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is the host plus any port, for example host:8080. A malformed URL leaves the
        // default title in place.
        try {
            getSupportActionBar().setTitle(new URL(mUrl).getAuthority());
        } catch (MalformedURLException e) {
            //eat
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        webView = (WebView) findViewById(R.id.webview);

        progressBar = (ProgressBar) findViewById(R.id.main_progressbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.main_swipe_container);
        // Offset adjustment is off, so the multiplier argument is ignored here.
        setSwipeRefreshLayout(swipeRefresh, false, 0);

        // The spinner is shown before the first load begins.
        AnimationUtil.showView(this, progressBar);

        // The background, clients and settings below are applied on every creation. After
        // recreation the page history comes back from the bundle.
        if (getSharedPref().getBoolean("tylko_nocny", false)) {
            webView.setBackgroundColor(Color.parseColor("#3c3c3c"));
        } else {
            webView.setBackgroundColor(Color.parseColor("#ebebeb"));
        }

        webView.setWebChromeClient(new WebViewChromeClient(this, this));
        webView.setWebViewClient(new WebViewErrorClient(this, this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // restoreState returns null when the bundle holds no WebView state. Both a first creation
        // and a failed restore therefore fall back to loading mUrl.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // WebView state is stored in the same bundle that onCreate later passes to restoreState.
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView before it closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else if (item.getItemId() == R.id.menu_web) {
            // Opens the starting URL, not the page currently shown, in an external viewer.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
        } else if (item.getItemId() == R.id.menu_share) {
            shareUrl(mUrl);
        }
        // Every branch still falls through to the superclass handler, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        AnimationUtil.showView(this, progressBar);
        webView.loadUrl(mUrl);
    }
}
