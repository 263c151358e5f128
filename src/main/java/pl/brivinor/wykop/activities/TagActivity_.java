/*
 * Subclasses TagActivity to inject its extra and views and to move two annotated methods onto the
 * right threads. onCreate registers this activity as the view listener, reads mTag, runs the
 * parent onCreate and then sets activity_tag. That setContentView call triggers onViewChanged,
 * which binds every annotated view and only then calls prepare. refresh is handed to
 * BackgroundExecutor and addMoreItems is posted to the main looper, while updateTagInfo and
 * getMoreTagContent give direct access to the TagActivity bodies.
 */
package pl.brivinor.wykop.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.TagInfo;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class TagActivity_
        extends TagActivity
        implements HasViews, OnViewChangedListener
{

    public final static String M_TAG_EXTRA = "mTag";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * addMoreItems.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        // Registration happens while this activity's notifier is current, so the listener lands on
        // onViewChangedNotifier_ and still receives notifications after the previous notifier is
        // restored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means every view field is bound and prepare has
        // run by the time onCreate returns; the refresh that prepare starts is already scheduled
        // off the UI thread.
        setContentView(R.layout.activity_tag);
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

    public static TagActivity_.IntentBuilder_ intent(Context context) {
        return new TagActivity_.IntentBuilder_(context);
    }

    public static TagActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TagActivity_.IntentBuilder_(fragment);
    }

    public static TagActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TagActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super .onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if activity_tag lacks the id; prepare is called last because it
        // uses entryList, swipeContainer and fab.
        topLayout = ((LinearLayout) hasViews.findViewById(R.id.top_layout));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.microblog_entry_progressbar));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        entryList = ((ListView) hasViews.findViewById(R.id.microblog_entry_list));
        fab = ((FloatingActionButton) hasViews.findViewById(R.id.fab));
        blockText = ((TextView) hasViews.findViewById(R.id.block_text));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        swipeContainer = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        followText = ((TextView) hasViews.findViewById(R.id.follow_text));
        prepare();
    }

    private void injectExtras_() {
        // An absent key keeps whatever mTag held, so an activity opened from a link relies on
        // prepare reading the tag from the URI instead.
        Bundle extras_ = ((Activity) this).getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mTag")) {
                this.mTag = extras_.getString("mTag");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<TagActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TagActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TagActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TagActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Results go to the support fragment first, then the platform fragment, and otherwise
            // to the builder's context.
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

        public TagActivity_.IntentBuilder_ mTag(String mTag) {
            return super.extra("mTag", mTag);
        }

    }

    // Runs the superclass implementation on the main thread (posted as TagInfoRunnable)
    void updateTagInfo(TagInfo tagInfo) {
        super.addMoreItems(tagInfo);
    }

    // Runs the superclass implementation for the background task (TagBackgroundTask)
    void getMoreTagContent() {
        super.refresh();
    }

    @Override
    public void addMoreItems(final TagInfo tagInfo) {
        // Callers on any thread return at once; the rows are added when the main looper runs the
        // posted TagInfoRunnable.
        mainHandler.post(new TagInfoRunnable(this, tagInfo));
    }

    @Override
    public void refresh() {
        // Returns immediately: the TagBackgroundTask goes to AndroidAnnotations'
        // BackgroundExecutor instead of the request setup running on the caller's thread.
        BackgroundExecutor.execute(new TagBackgroundTask(this, "", 0, ""));
    }

}
