/*
 * Subclass that prepares WebViewActivity before its onCreate runs. It creates the prefs helper and
 * copies the mUrl extra into the field, then lets the parent build the screen. After every
 * setContentView it tells registered view listeners that views exist. The static intent methods
 * return IntentBuilder_, which stores mUrl under the same key and starts the activity from a
 * context, a framework fragment or a support fragment. setIntent reloads extras so that mUrl
 * follows a replaced intent.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class WebViewActivity_ extends WebViewActivity
        implements HasViews {

    public static final String M_URL_EXTRA = "mUrl";
    /**
     * Collects listeners registered during creation and is notified after each setContentView.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in only for the duration of creation, and the previous one is
        // put back afterwards. Registrations made during super.onCreate therefore land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // This must run before super.onCreate, because WebViewActivity.onCreate reads mUrl for the
        // toolbar title and the first load.
        initPreferences(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initPreferences(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the layout is set, so their view lookups can find the
        // inflated views.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    /**
     * Entry point for building a launch intent, usually followed by mUrl(...) and start().
     */
    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is the first back-key press routed to onBackPressed by hand.
        // The event is still passed on to the superclass either way.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * mUrl is left unchanged when the intent has no extras or lacks the mUrl key.
     */
    private void loadExtras() {
        android.content.Intent intent_ = getIntent();
        android.os.Bundle args_ = intent_.getExtras();
        if (args_!= null) {
            if (args_.containsKey("mUrl")) {
                mUrl = args_.getString("mUrl");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Remembers which kind of fragment, if any, the builder was created from, so startForResult
     * can deliver the result there.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The support fragment is tried first, then the framework fragment, then the plain
         * context. The result goes back to whichever one built the intent.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Uses the same key as M_URL_EXTRA and loadExtras.
         */
        public WebViewActivity_.IntentBuilder_ mUrl(String mUrl) {
            return super.extra("mUrl", mUrl);
        }

    }

}
