/*
 * Subclass of ProfileLinkCommentsActivity that wires in the layout, the login extra and the views,
 * then hands control to the superclass's prepare. onCreate installs its own notifier, registers
 * itself and injects extras, lets the superclass create, and then sets the layout. Setting the
 * layout fires onViewChanged, which looks up the views and calls prepare, so prepare runs with
 * mLogin and every view field already assigned. addMoreItems is rerouted onto the main thread, and
 * IntentBuilder_ stores the login under the same key that injectExtras reads.
 */
package pl.brivinor.wykop.activities;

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

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class ProfileLinkCommentsActivity_
    extends ProfileLinkCommentsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by IntentBuilder_.mLogin and injectExtras; a login put under any other key leaves
     * mLogin unset.
     */
    public final static String M_LOGIN_EXTRA = "mLogin";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void runSuperAddMoreItems(ProfileLinkCommentsActivity_ activity, List<Comment> comments) {
        activity.superAddMoreItems(comments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so prefs and mLogin are already set when the superclass's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView and thus onViewChanged and prepare; it comes
        // last so the extras are in place first.
        setContentView(R.layout.activity_list_observable);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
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

    public static ProfileLinkCommentsActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileLinkCommentsActivity_.IntentBuilder_(context);
    }

    public static ProfileLinkCommentsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileLinkCommentsActivity_.IntentBuilder_(fragment);
    }

    public static ProfileLinkCommentsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileLinkCommentsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Below SDK 5 the first back press (repeat count 0) is routed to onBackPressed here,
            // and held-key repeats are ignored; the event is still passed to super afterwards.
            if (SdkVersionHelper.getSdkInt() < 5) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null for an id the inflated layout lacks; prepare is called only after
        // all five fields are assigned.
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        prepare();
    }

    private void injectExtras() {
        // Null extras or an absent key leave mLogin at its previous value instead of clearing it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(M_LOGIN_EXTRA)) {
                mLogin = extras_.getString(M_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates mLogin, but the views are not looked up again and prepare
        // does not rerun.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void addMoreItems(List<Comment> comments) {
        // Returns at once; the superclass body runs later on the UI thread, not before this call
        // returns.
        handler_.post(new ProfileLinkCommentsAddItemsRunnable(this, comments));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileLinkCommentsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ProfileLinkCommentsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileLinkCommentsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileLinkCommentsActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The result goes back to the builder's origin: the support fragment first, then the
            // framework fragment, otherwise the context held by ActivityIntentBuilder.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    super.startForResult(requestCode);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            }
        }

        public ProfileLinkCommentsActivity_.IntentBuilder_ mLogin(String mLogin) {
            return super.extra(M_LOGIN_EXTRA, mLogin);
        }

    }

    /**
     * Calls super directly because addMoreItems on this object is overridden to post, so calling
     * it here would only post again.
     */
    private void superAddMoreItems(List<Comment> comments) {
        super.addMoreItems(comments);
    }

}
