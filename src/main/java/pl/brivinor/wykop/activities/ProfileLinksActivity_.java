/*
 * Subclass of ProfileLinksActivity that reads the login and link-type extras, binds the list's
 * views and starts the superclass's prepare once the layout is set. onCreate swaps in its own
 * notifier, registers itself and injects extras, lets the superclass create, restores the old
 * notifier and sets the layout. That triggers onViewChanged, which fills the view fields and calls
 * prepare, so the subtitle and URL choice in prepare see the injected linksType. addMoreItems is
 * deferred to the main thread, and IntentBuilder_ writes both extras under the keys injectExtras
 * reads.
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
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class ProfileLinksActivity_
    extends ProfileLinksActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent keys shared with IntentBuilder_; their names differ from the fields linksType and
     * login, which they fill.
     */
    public final static String M_LINKS_TYPE_EXTRA = "mLinksType";
    public final static String M_LOGIN_EXTRA = "mLogin";
    /**
     * Receives this activity's registration in init_; each setContentView override notifies it,
     * and the notification reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void runSuperAddMoreItems(ProfileLinksActivity_ activity, List<Link> links) {
        activity.superAddMoreItems(links);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this swap must precede
        // init_; the old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate and before the layout exists, so linksType and
        // login are set when prepare runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the notifier restore, so the notification reaches this activity's own
        // listener and ends in prepare.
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

    public static ProfileLinksActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileLinksActivity_.IntentBuilder_(context);
    }

    public static ProfileLinksActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileLinksActivity_.IntentBuilder_(fragment);
    }

    public static ProfileLinksActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileLinksActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Before SDK 5, back presses reach onBackPressed only through this branch, once per
            // press since repeats are skipped; super.onKeyDown still runs.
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
        // All five fields are assigned before prepare, which uses listView and swipeLayout right
        // away.
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        swipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        prepare();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An absent key keeps the int field's default 0, which is TYPE_LINKS_ADDED, so a bare
            // intent shows added links.
            if (extras_.containsKey(M_LINKS_TYPE_EXTRA)) {
                linksType = extras_.getInt(M_LINKS_TYPE_EXTRA);
            }
            if (extras_.containsKey(M_LOGIN_EXTRA)) {
                login = extras_.getString(M_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Refreshes both fields from the new intent without rerunning prepare, so the title and
        // loaded list stay as they were.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void addMoreItems(List<Link> links) {
        // Queues the real work on the main looper and returns before any item is added.
        handler_.post(new ProfileLinksAddItemsRunnable(this, links));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileLinksActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ProfileLinksActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileLinksActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileLinksActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, so the result is
            // delivered to the component that built the intent; otherwise ActivityIntentBuilder
            // starts it from its context.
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

        /**
         * Takes one of the TYPE_LINKS_* values; a value outside 0 to 4 gives an empty subtitle and
         * an empty path segment.
         */
        public ProfileLinksActivity_.IntentBuilder_ mLinksType(int mLinksType) {
            return super.extra(M_LINKS_TYPE_EXTRA, mLinksType);
        }

        public ProfileLinksActivity_.IntentBuilder_ mLogin(String mLogin) {
            return super.extra(M_LOGIN_EXTRA, mLogin);
        }

    }

    /**
     * A direct super call, since addMoreItems on this object would post the items again instead of
     * adding them.
     */
    private void superAddMoreItems(List<Link> links) {
        super.addMoreItems(links);
    }

}
