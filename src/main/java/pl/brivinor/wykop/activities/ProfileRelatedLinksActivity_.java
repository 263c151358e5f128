/*
 * Prepares ProfileRelatedLinksActivity before and after its own onCreate. init_ runs first: it
 * injects the preferences, registers the activity as a view listener and copies the intent extras
 * into linksType and login. Only then does super.onCreate run, and the layout is set last. Setting
 * the layout makes the notifier call onViewChanged, which binds the views and calls prepare.
 * IntentBuilder_ builds the intent that opens this screen.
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
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.PreferencesHelper_;

/**
 * Wires view binding, injects the login extra, and sends addMoreItems to the main thread for
 * ProfileRelatedLinksActivity.
 */
public final class ProfileRelatedLinksActivity_
    extends ProfileRelatedLinksActivity
    implements HasViews, OnViewChangedListener
{

    /** Keys for the builder and injectExtras. */
    public final static String LINKS_TYPE_EXTRA = "linksType";
    public final static String M_LOGIN_EXTRA = "mLogin";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * addMoreItems.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void runSuperAddMoreItems(ProfileRelatedLinksActivity_ activity, List<Relatedlink> links) {
        activity.superAddMoreItems(links);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the activity's own notifier is in place, the registerOnViewChangedListener call in
        // init_ attaches to it. Putting the previous notifier back after super.onCreate leaves
        // that shared static state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after init_, so prefs, linksType and login are all set before onViewChanged runs
        // prepare.
        setContentView(R.layout.activity_list_observable);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading extras before super.onCreate means prepare never sees them unset.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so the views are bound whichever one is used.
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

    public static ProfileRelatedLinksActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileRelatedLinksActivity_.IntentBuilder_(context);
    }

    public static ProfileRelatedLinksActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileRelatedLinksActivity_.IntentBuilder_(fragment);
    }

    public static ProfileRelatedLinksActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileRelatedLinksActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Below SDK 5 the back key is handled here. Only the first press counts; repeats are
            // ignored, and the event still goes on to super.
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
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        swipeLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        // prepare runs only after all five fields are looked up; an id the layout lacks leaves its
        // field null.
        prepare();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, the field keeps its current value.
        if (extras_ != null) {
            if (extras_.containsKey(LINKS_TYPE_EXTRA)) {
                linksType = extras_.getInt(LINKS_TYPE_EXTRA);
            }
            if (extras_.containsKey(M_LOGIN_EXTRA)) {
                login = extras_.getString(M_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent injects its extras again, so its login and linksType overwrite the
        // old ones.
        injectExtras();
    }

    @Override
    public void addMoreItems(List<Relatedlink> links) {
        // The items are not added during this call; they are added later, when the runnable runs
        // on the main thread.
        handler_.post(new ProfileRelatedLinksAddItemsRunnable(this, links));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileRelatedLinksActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ProfileRelatedLinksActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileRelatedLinksActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileRelatedLinksActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment comes first, then the platform fragment, and the context last,
            // so the result reaches whichever one asked for it.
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

        public ProfileRelatedLinksActivity_.IntentBuilder_ mLogin(String mLogin) {
            // Stored under M_LOGIN_EXTRA, which injectExtras copies into login.
            return super.extra(M_LOGIN_EXTRA, mLogin);
        }

    }

    private void superAddMoreItems(List<Relatedlink> links) {
        // Calls the superclass directly, since calling the override above would just post the
        // runnable again.
        super.addMoreItems(links);
    }

}
