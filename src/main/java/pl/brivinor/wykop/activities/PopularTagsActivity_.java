/*
 * Binds PopularTagsActivity to its layout. onCreate swaps in this instance's notifier, and init_
 * injects preferences and registers this class as the view listener before the superclass onCreate
 * runs; the previous notifier is then put back and the layout is set. Each setContentView overload
 * fires onViewChanged, which binds the list, progress bar, swipe container and error views and
 * then calls prepare. addItems hands a page of tags to the adapter, and the intent builders start
 * the activity from a context or from either fragment kind.
 */
package pl.brivinor.wykop.activities;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Tag;
import pl.brivinor.wykop.tools.PreferencesHelper_;

/**
 * Generated subclass that binds the views of PopularTagsActivity and then calls prepare.
 */
public final class PopularTagsActivity_
        extends PopularTagsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; registration in init_ attaches to it because onCreate has made it
     * current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier so it can be restored after the superclass
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier is already restored here, but the override calls onViewChangedNotifier_
        // directly, so onViewChanged still runs.
        setContentView(R.layout.activity_list_observable_recycler);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new PreferencesHelper_(this);
        // Must run while onViewChangedNotifier_ is current, so it happens inside the swapped
        // window.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies only after super has set the layout, so the lookups in onViewChanged
     * succeed.
     */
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

    public static PopularTagsActivity_.IntentBuilder_ intent(Context context) {
        return new PopularTagsActivity_.IntentBuilder_(context);
    }

    public static PopularTagsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PopularTagsActivity_.IntentBuilder_(fragment);
    }

    public static PopularTagsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PopularTagsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A mismatched view type under any id throws ClassCastException; a missing id leaves the
        // field null.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.main_list));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        // Runs only after every field is bound, because prepare uses the list and the swipe
        // container at once.
        prepare();
    }

    // Runs on the main thread (posted as PopularTagsRunnable): appends tags to the list
    void addItems(List<Tag> items) {
        // Needs the adapter that prepare creates; calling this before prepare throws
        // NullPointerException.
        adapter.addItems(items);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PopularTagsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PopularTagsActivity_.class);
        }

        /**
         * The fragment must be attached, since getActivity supplies the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PopularTagsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PopularTagsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then the context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }
    }
}
