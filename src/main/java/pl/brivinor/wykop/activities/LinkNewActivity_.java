/*
 * Subclass of LinkNewActivity that fills its fields at runtime. It reads the mLinkId and
 * moveToCommentId extras, binds the views once a content view is set, then calls prepare. It also
 * moves clearListView onto the main thread. onCreate injects the extras and registers the view
 * listener before super.onCreate, then calls setContentView, which fires onViewChanged, so prepare
 * runs with the extras already in place. IntentBuilder_ builds an Intent carrying the two extras
 * and starts this class from a context, a framework fragment or a support fragment.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class LinkNewActivity_
    extends LinkNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys that match the field names; both injectExtras and IntentBuilder_ use them.
     */
    public final static String M_LINK_ID_EXTRA = "mLinkId";
    public final static String MOVE_TO_COMMENT_ID_EXTRA = "moveToCommentId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that the registration inside initPreferences
        // attaches to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initPreferences(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and calls prepare.
        setContentView(R.layout.activity_list_observable_recycler_fab);
    }

    private void initPreferences(Bundle savedInstanceState) {
        // Assigns the inherited prefs field before super.onCreate runs.
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies the listener, so any later content change rebinds
        // the views and runs prepare again.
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

    /**
     * Entry points for building a launch Intent with the typed extra setters below.
     */
    public static LinkNewActivity_.IntentBuilder_ intent(Context context) {
        return new LinkNewActivity_.IntentBuilder_(context);
    }

    public static LinkNewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LinkNewActivity_.IntentBuilder_(fragment);
    }

    public static LinkNewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LinkNewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 does a first back-key press call onBackPressed here;
        // super.onKeyDown is still called in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar is not bound here; prepare finds it itself.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.main_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        // prepare is called only after all five view fields are assigned.
        prepare();
    }

    private void injectExtras() {
        // Only keys that are present overwrite a field; missing keys leave the current value,
        // initially 0 for both ints.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MOVE_TO_COMMENT_ID_EXTRA)) {
                moveToCommentId = (extras_.getInt(MOVE_TO_COMMENT_ID_EXTRA));
            }
            if (extras_.containsKey(M_LINK_ID_EXTRA)) {
                mLinkId = (extras_.getInt(M_LINK_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras for the new intent but does not run prepare or reload the link.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void clearListView() {
        // Posts instead of clearing at once. When called on the main thread, the clear runs after
        // the current task returns, which is after refreshActivity's loadLink has sent its
        // request.
        handler_.post(new LinkNewActivity_.LinkNewRefreshTask());
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LinkNewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, LinkNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so that
            // startForResult can route the result to it.
            super(fragment.getActivity(), LinkNewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LinkNewActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

        /**
         * Adds the comment id under the same key that injectExtras reads.
         */
        public LinkNewActivity_.IntentBuilder_ moveToCommentId(int moveToCommentId) {
            return super.extra(MOVE_TO_COMMENT_ID_EXTRA, moveToCommentId);
        }

        public LinkNewActivity_.IntentBuilder_ mLinkId(int linkId) {
            return super.extra(M_LINK_ID_EXTRA, linkId);
        }

    }

    /**
     * Calls the superclass clearListView directly; calling the overridden one would only post
     * another task.
     */
    private class LinkNewRefreshTask
        implements Runnable
    {

        public LinkNewRefreshTask() {
        }

        public void run() {
            LinkNewActivity_.super.clearListView();
        }

    }

}
