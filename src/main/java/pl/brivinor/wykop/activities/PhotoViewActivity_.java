/*
 * Prepares PhotoViewActivity before its onCreate body runs. onCreate swaps in a view notifier,
 * calls init_ to inject preferences and copy the pictureUrl extra into the field, and then runs
 * the superclass onCreate, which needs that field. setContentView fires the notifier, but this
 * class is not a view listener, so PhotoViewActivity finds its own views. setIntent re-reads the
 * extra, and the builder writes it under the same key.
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

/**
 * Adds preference injection and extra loading around PhotoViewActivity. This is the class that
 * must be started.
 */
public final class PhotoViewActivity_ extends PhotoViewActivity
        implements HasViews {

    /**
     * The key must match between injectExtras_ and the builder's pictureUrl; an intent built
     * elsewhere has to use it too.
     */
    public static final String PICTURE_URL_EXTRA = "pictureUrl";
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // The order matters: pictureUrl is injected before PhotoViewActivity.onCreate parses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        injectExtras_();
    }

    /**
     * Every overload notifies only after super has set the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static PhotoViewActivity_.IntentBuilder_ intent(Context context) {
        return new PhotoViewActivity_.IntentBuilder_(context);
    }

    public static PhotoViewActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PhotoViewActivity_.IntentBuilder_(fragment);
    }

    public static PhotoViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PhotoViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the back key does not reach onBackPressed, so the first press is sent there
        // by hand.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        // With no extras or no key, pictureUrl keeps its value, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PICTURE_URL_EXTRA)) {
                pictureUrl = extras_.getString(PICTURE_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps pictureUrl in step with the new intent; this does not reload the picture.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PhotoViewActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PhotoViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhotoViewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PhotoViewActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then the context, so the result
            // returns to whoever started the activity.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Returns the builder for chaining, e.g. intent(context).pictureUrl(url).start().
         */
        public PhotoViewActivity_.IntentBuilder_ pictureUrl(String pictureUrl) {
            return super.extra(PICTURE_URL_EXTRA, pictureUrl);
        }
    }
}
