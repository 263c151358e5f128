/*
 * Wraps EntryActivity so that its fields are filled in before use. On creation it builds the
 * preferences helper and copies the entry and comment ids from the intent extras. When the content
 * view is set, it looks up the views, stores them and calls prepare(). IntentBuilder_ writes those
 * same extras under the same keys and starts the screen from a context or a fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class EntryActivity_
  extends EntryActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_; both sides must use the same strings
     * or the ids are never read.
     */
    public final static String M_ENTRY_ID_EXTRA = "mEntryId";
    public final static String MOVE_TO_COMMENT_ID_EXTRA = "moveToCommentId";
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in so that init_ registers the listener with it; the
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Runs before super.onCreate, so prefs, entryId and commentId are already set when the
        // superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so views are bound and prepare() runs only after all of
        // onCreate's setup is done.
        setContentView(R.layout.activity_microblog_entry);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies after the layout is attached, so calling any of them
     * again rebinds the views and runs prepare() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static EntryActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new EntryActivity_.IntentBuilder_(context);
    }

    public static EntryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EntryActivity_.IntentBuilder_(fragment);
    }

    public static EntryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EntryActivity_.IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first press of Back (not a key repeat) is routed to onBackPressed; the
        // event still goes to super afterwards in every case.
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
        swipeRefresh = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.microblog_entry_progressbar));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        listView = ((ListView) hasViews.findViewById(R.id.microblog_entry_list));
        // Called last, once every view field has been looked up.
        prepare();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite a field, so a missing extra leaves entryId or
        // commentId at its current value rather than falling back to getInt's default.
        if (extras_!= null) {
            if (extras_.containsKey(M_ENTRY_ID_EXTRA)) {
                entryId = extras_.getInt(M_ENTRY_ID_EXTRA);
            }
            if (extras_.containsKey(MOVE_TO_COMMENT_ID_EXTRA)) {
                commentId = extras_.getInt(MOVE_TO_COMMENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the ids follow the new intent; ids missing from it keep their old
        // values.
        injectExtras_();
    }

    @Override
    public void clearListView() {
        // Runs the superclass implementation on the main thread
        handler_.post(new Runnable() {
            @Override
            public void run() {
                EntryActivity_.super.clearListView();
            }
        });
    }

    /**
     * Run on the main thread by EntryScrollRunnable: moves the list to the comment named by
     * commentId (the header row when it is not among the loaded comments).
     */
    void scrollToComment() {
        listView.setSelection(findCommentPosition(commentId));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EntryActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder_(android.content.Context context) {
            super(context, EntryActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context for building the intent.
            super(fragment.getActivity(), EntryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EntryActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, so the result
            // comes back to that fragment; with neither set, the context passed in starts the
            // activity.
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
         * Writes the value that injectExtras_ reads into entryId.
         */
        public EntryActivity_.IntentBuilder_ mEntryId(int mEntryId) {
            return super.extra(M_ENTRY_ID_EXTRA, mEntryId);
        }

        /**
         * Writes the value that injectExtras_ reads into commentId.
         */
        public EntryActivity_.IntentBuilder_ moveToCommentId(int moveToCommentId) {
            return super.extra(MOVE_TO_COMMENT_ID_EXTRA, moveToCommentId);
        }

    }

}
