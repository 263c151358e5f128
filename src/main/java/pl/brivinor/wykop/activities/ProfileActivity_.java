/*
 * Subclass of ProfileActivity that does the setup its base does not do itself. onCreate fills
 * prefs and the login field from the launching intent. Setting the content view then fires
 * onViewChanged, which binds the view fields and calls prepare(). The static intent factories and
 * IntentBuilder_ build the launching intent, putting the login under M_LOGIN_EXTRA, the same key
 * injectExtras_ reads back.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.tools.PreferencesHelper_;

/**
 * Generated subclass that reads the mLogin extra, binds the views and then runs prepare; starting
 * the base class directly skips all of it.
 */
public final class ProfileActivity_
    extends ProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: mLogin() writes it and injectExtras_ reads it, so changing it here changes both
     * sides.
     */
    public final static String M_LOGIN_EXTRA = "mLogin";
    /**
     * Per-instance notifier that the setContentView overrides fire; this activity registers itself
     * on it in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the static registerOnViewChangedListener call
        // inside init_ lands on it; the returned previous notifier is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so prefs and login are already set when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override below then notifies, which runs onViewChanged and
        // so prepare().
        setContentView(R.layout.activity_profile);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads login from getIntent() here, during onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is set, so any later setContentView rebinds the
        // fields and runs prepare() again.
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
     * Entry point for callers: intent(context).mLogin(name) builds an intent aimed at this
     * subclass, not the base class.
     */
    public static ProfileActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileActivity_.IntentBuilder_(context);
    }

    public static ProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProfileActivity_.IntentBuilder_(fragment);
    }

    public static ProfileActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 a first, non-repeated back key is forwarded to onBackPressed by hand;
        // super still receives the key afterwards.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run against the layout just set; an id not in it gives null, and a view of
        // another type makes the cast throw. contentLayout is kept as a plain View with no cast.
        contentLayout = hasViews.findViewById(R.id.profile_content_layout);
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.profile_progressbar));
        avatarImage = ((ImageView) hasViews.findViewById(R.id.profile_avatar));
        loginText = ((TextView) hasViews.findViewById(R.id.profile_login));
        infoText = ((TextView) hasViews.findViewById(R.id.profile_info));
        observeText = ((TextView) hasViews.findViewById(R.id.profile_observe));
        blockText = ((TextView) hasViews.findViewById(R.id.profile_block));
        blockedInfoText = ((TextView) hasViews.findViewById(R.id.profile_blocked_info));
        entriesText = ((TextView) hasViews.findViewById(R.id.profile_entries));
        entryCommentsText = ((TextView) hasViews.findViewById(R.id.profile_entries_comments));
        linkCommentsText = ((TextView) hasViews.findViewById(R.id.profile_link_comments));
        linksAddedText = ((TextView) hasViews.findViewById(R.id.profile_links_added));
        linksPublishedText = ((TextView) hasViews.findViewById(R.id.profile_links_published));
        linksDiggedText = ((TextView) hasViews.findViewById(R.id.profile_links_digged));
        linksBuriedText = ((TextView) hasViews.findViewById(R.id.profile_links_buried));
        relatedLinksText = ((TextView) hasViews.findViewById(R.id.profile_related_links));
        followersText = ((TextView) hasViews.findViewById(R.id.profile_followers));
        followedText = ((TextView) hasViews.findViewById(R.id.profile_followed));
        rankingText = ((TextView) hasViews.findViewById(R.id.profile_ranking));
        // Called only after the fields above are assigned, since prepare() works on them.
        prepare();
    }

    private void injectExtras_() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // With no extras, or no mLogin key, login keeps whatever value it had; a later intent
        // without the key does not clear it.
        if (extras_ != null) {
            if (extras_.containsKey(ProfileActivity_.M_LOGIN_EXTRA)) {
                this.login = extras_.getString(ProfileActivity_.M_LOGIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so login follows an intent set later, but nothing here reruns
        // prepare().
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context; getActivity() is read here, at
            // construction.
            super(fragment.getActivity(), ProfileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ProfileActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Starts from the support fragment if one was given, else from the platform fragment, else
         * from the context, so the result returns to whichever one started it.
         */
        @Override
        public void startForResult(int requestCode) {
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

        public ProfileActivity_.IntentBuilder_ mLogin(String mLogin) {
            // Returns the builder itself, so calls can be chained.
            return super.extra(ProfileActivity_.M_LOGIN_EXTRA, mLogin);
        }

    }

}
