/*
 * Injects the preferences, binds the WebView and progress bar, and then runs prepare(), so the
 * connect page starts loading only after the layout is set. onCreate briefly installs this
 * activity's notifier so that init_ registers the activity with it. setContentView then notifies
 * that notifier, and onViewChanged assigns the views before calling prepare(). The static intent()
 * methods hand out IntentBuilder_, whose startForResult returns the result to the fragment that
 * built it, or else to the caller.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class ConnectActivity_
        extends ConnectActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ add this activity to its own
        // notifier; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_connect);
    }

    private void init_(Bundle savedInstanceState) {
        // prefs has to exist before prepare() loads the page, because saveCredentials writes the
        // login and account key through it.
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConnectActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectActivity_.IntentBuilder_(context);
    }

    public static ConnectActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConnectActivity_.IntentBuilder_(fragment);
    }

    public static ConnectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the back key is not passed to onBackPressed, so a first press is forwarded
        // here; super.onKeyDown still receives the key.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super .onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.connect_progressbar));
        // prepare() uses webView, so it runs only after the lookups, and the layout must contain
        // R.id.webview.
        prepare();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConnectActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConnectActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, else the context.
            // Only the fragment paths deliver the RESULT_OK set by saveCredentials to that
            // fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
