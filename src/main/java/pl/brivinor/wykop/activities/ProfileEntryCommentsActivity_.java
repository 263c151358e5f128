/*
 * Subclass that wires ProfileEntryCommentsActivity's annotated fields and methods at run time.
 * During onCreate it swaps in its own notifier, registers itself, loads prefs and mLogin, runs the
 * base onCreate and then sets the layout. Setting the layout fires onViewChanged, which fills the
 * five view fields and calls prepare, so the first load starts only after views exist.
 * addMoreItems always hops onto the main thread through handler_. IntentBuilder_ puts the login
 * into the launching Intent and picks which component starts the activity for a result.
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

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class ProfileEntryCommentsActivity_
    extends ProfileEntryCommentsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the login travels; IntentBuilder_.mLogin writes it and injectExtras_ reads
     * it.
     */
    public final static String M_LOGIN_EXTRA = "mLogin";
    /**
     * Owned by this activity; setContentView notifies it, and it calls back onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * A Handler on the main looper, used to move addMoreItems onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current static notifier while init_ registers this
        // listener, then puts the earlier one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate so prefs and mLogin are ready before the base class
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call reaches onViewChanged, so prepare and the first loadEntryComments run from
        // here.
        setContentView(pl.brivinor.wykop.R.layout.activity_list_observable);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any of the three overloads re-triggers onViewChanged, so calling one again repeats view
        // binding and prepare, including another footer and another load.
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

    public static pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_ intent(Context context) {
        return new pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_(context);
    }

    public static pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_(fragment);
    }

    public static pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on platforms older than API level 5, which do not dispatch onBackPressed
        // themselves; a held key's repeat events do not call it again.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is read from the layout by its id; the toolbar is left to prepare, which
        // finds it itself.
        errorText = ((TextView) hasViews.findViewById(pl.brivinor.wykop.R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(pl.brivinor.wykop.R.id.main_progressbar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.main_swipe_container));
        errorLayout = ((RelativeLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.error_layout));
        listView = ((ListView) hasViews.findViewById(pl.brivinor.wykop.R.id.main_list));
        // prepare runs after every view field is set.
        prepare();
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // mLogin changes only when the extras contain the key; otherwise it keeps its old value,
        // null on first start.
        if (extras_ != null) {
            if (extras_.containsKey(ProfileEntryCommentsActivity_.M_LOGIN_EXTRA)) {
                this.mLogin = extras_.getString(ProfileEntryCommentsActivity_.M_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps mLogin in step with the newly set intent without starting a new load.
        injectExtras_();
    }

    @Override
    public void addMoreItems(final List<Entrycomment> newEntries) {
        // Posting happens even on the UI thread, so the base addMoreItems runs on a later pass of
        // the loop, never inside this call.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ProfileEntryCommentsActivity_.super.addMoreItems(newEntries);
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_>
    {

        /**
         * Filled by whichever fragment constructor was used; the context constructor leaves both
         * null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ProfileEntryCommentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProfileEntryCommentsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ProfileEntryCommentsActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, so the result goes
            // to the fragment that asked; with neither set, the context starts the activity.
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

        public pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_.IntentBuilder_ mLogin(String login) {
            // Stores the login under M_LOGIN_EXTRA and returns the builder so calls can be
            // chained.
            return super.extra(ProfileEntryCommentsActivity_.M_LOGIN_EXTRA, login);
        }

    }

}
