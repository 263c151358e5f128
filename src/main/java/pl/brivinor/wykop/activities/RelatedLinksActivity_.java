/*
 * Completes RelatedLinksActivity at run time. onCreate fills prefs and mLinkId from the launching
 * intent, then setContentView notifies this instance's notifier. The activity registered itself on
 * that notifier in init_, so onViewChanged binds the five views and calls prepare(). addMoreItems
 * is rerouted through a main-looper Handler to the base implementation. IntentBuilder_ writes
 * mLinkId under the same key that injectExtras reads.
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
 * Wires view binding, injects the mLinkId extra, and sends addMoreItems to the main thread for
 * RelatedLinksActivity.
 */
public final class RelatedLinksActivity_
    extends RelatedLinksActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by mLinkId() in the builder and by injectExtras.
     */
    public final static String M_LINK_ID_EXTRA = "mLinkId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls
     * addMoreItems.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this instance's notifier so the registration in init_ targets it;
        // the previous notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so mLinkId and prefs are in place when the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notify in the override below runs onViewChanged and then prepare(), which starts the
        // first load.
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
        // Any later content change rebinds the views and calls prepare() again, which clears links
        // and sends a new request.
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

    public static RelatedLinksActivity_.IntentBuilder_ intent(Context context) {
        return new RelatedLinksActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key forwarding for SDK levels below 5, only for the first, non-repeated press;
        // super still handles the key.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding must finish before prepare() runs; a missing id leaves the field null.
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
            // Only a present key overwrites mLinkId; Bundle.getInt would return 0 for a missing
            // key, and this check avoids that.
            if (extras_.containsKey(M_LINK_ID_EXTRA)) {
                mLinkId = extras_.getInt(M_LINK_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // New intents update mLinkId, but linkId changes only on the next prepare().
        injectExtras();
    }

    @Override
    public void addMoreItems(List<Relatedlink> links) {
        // Always deferred, even when called on the main thread; the append happens on a later loop
        // iteration, so the adapter does not yet hold the items when this returns.
        handler_.post(new RelatedLinksAddItemsRunnable(this, links));
    }

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    void superAddMoreItems(List<Relatedlink> links) {
        super.addMoreItems(links);
    }

    /**
     * Has only a Context constructor, so startForResult is inherited unchanged from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RelatedLinksActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RelatedLinksActivity_.class);
        }

        public RelatedLinksActivity_.IntentBuilder_ mLinkId(int mLinkId) {
            // Returns the builder for chaining: intent(ctx).mLinkId(42).start() leaves mLinkId at
            // 42 in the new activity.
            return super.extra(M_LINK_ID_EXTRA, mLinkId);
        }

    }

}
