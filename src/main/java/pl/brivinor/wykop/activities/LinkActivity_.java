/*
 * Adds the AndroidAnnotations wiring to LinkActivity: it injects the mLinkId and moveToCommentId
 * extras, binds the annotated views once content is set, then calls prepare. IntentBuilder_ starts
 * the activity with those extras. onCreate reads the extras before super.onCreate and sets the
 * layout afterwards, so prepare already sees the extras when setContentView triggers
 * onViewChanged. clearListView is rerouted through a main-looper Handler.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class LinkActivity_
        extends LinkActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys; these must match the strings read in injectExtras and written by IntentBuilder_.
     */
    public static final String MOVE_TO_COMMENT_ID_EXTRA = "moveToCommentId";
    public static final String M_LINK_ID_EXTRA = "mLinkId";

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is active only while initialize and super.onCreate run, so the
        // registration in initialize lands on viewNotifier; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and runs prepare.
        setContentView(R.layout.activity_microblog_entry);
    }

    private void initialize(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the first press of the back key to onBackPressed on API levels below 5.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.findViewById(R.id.microblog_entry_list);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.microblog_entry_progressbar);
        // prepare runs only after the three views are bound, because it hands swipeRefreshLayout
        // to the base activity.
        prepare();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Missing keys leave the fields at their current values, which are 0 by default.
        if (extras_ != null) {
            if (extras_.containsKey("mLinkId")) {
                mLinkId = extras_.getInt("mLinkId");
            }
            if (extras_.containsKey("moveToCommentId")) {
                moveToCommentId = extras_.getInt("moveToCommentId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent makes the extra fields follow the new intent's values.
        injectExtras();
    }

    @Override
    public void clearListView() {
        // Posts the clear to the main looper, so it runs as a later message even when called from
        // the UI thread.
        handler.post(new LinkActivityRefreshTask(this));
    }

    // Lets the posted task reach the superclass implementation of clearListView.
    void superClearListView() {
        super.clearListView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LinkActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LinkActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LinkActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment is used first, then a platform fragment, to start the activity
            // for result; without either, the builder's context starts it.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        public IntentBuilder_ mLinkId(int mLinkId) {
            return super.extra("mLinkId", mLinkId);
        }

        public IntentBuilder_ moveToCommentId(int moveToCommentId) {
            return super.extra("moveToCommentId", moveToCommentId);
        }
    }

}
