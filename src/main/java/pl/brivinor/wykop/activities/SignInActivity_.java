/*
 * Subclasses SignInActivity to fill its annotated fields (the preferences helper, the application
 * instance and the mErrorString extra), all set before the parent onCreate reads them.
 * Content-view calls notify a per-activity OnViewChangedNotifier. IntentBuilder_ builds intents
 * that start this class with the mErrorString extra, from a context or either fragment type.
 */
package pl.brivinor.wykop.activities;

import android.app.Activity;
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

import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class SignInActivity_
        extends SignInActivity
        implements HasViews
{

    public final static String M_ERROR_STRING_EXTRA = "mErrorString";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Runs before super.onCreate so SignInActivity.onCreate already sees mPrefs, app and
     * mErrorString.
     */
    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(this);
        mPrefs = new PreferencesHelper_(this);
        app = WykopApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ and the parent onCreate run, then
        // the previous one is restored so other components see their own notifier again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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

    public static SignInActivity_.IntentBuilder_ intent(Context context) {
        return new SignInActivity_.IntentBuilder_(context);
    }

    public static SignInActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SignInActivity_.IntentBuilder_(fragment);
    }

    public static SignInActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SignInActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5 is the back key routed to onBackPressed here; later levels
        // dispatch it themselves, and the key event is always passed on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super .onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        // Missing extras or a missing key leave mErrorString unchanged, so it stays null on a
        // plain launch.
        Bundle extras_ = ((Activity) this).getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mErrorString")) {
                this.mErrorString = extras_.getString("mErrorString");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras on a new intent replaces mErrorString only if the new intent carries
        // the key; otherwise the earlier value remains.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SignInActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignInActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SignInActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SignInActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, so that fragment's
            // onActivityResult receives the result; with neither, the base builder starts the
            // activity from its context.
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

        public SignInActivity_.IntentBuilder_ mErrorString(String mErrorString) {
            return super.extra("mErrorString", mErrorString);
        }

    }

}
