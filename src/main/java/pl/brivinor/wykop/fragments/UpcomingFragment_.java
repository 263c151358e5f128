/*
 * Subclass of UpcomingFragment that injects its dependencies, binds its views and moves
 * addMoreItems onto the main thread. During onCreate its own notifier is current while the
 * fragment registers as a view listener. After onViewCreated, onViewChanged assigns the view
 * fields from the root view and then calls prepare, which starts the first load. Items handed to
 * addMoreItems are posted as an UpcomingFragmentUpdateRunnable, and the inherited implementation
 * runs later through the private bridge.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class UpcomingFragment_ extends UpcomingFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Tied to the main looper, so posted updates reach the adapter on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void callSuperAddMoreItems(UpcomingFragment_ fragment_, List list) {
        fragment_.addMoreItemsSuper(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration in
        // initDependencies lands only on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No root view before onCreateView or after onDestroyView, so lookups give null then.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when UpcomingFragment returns no view; inflated unattached to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_main_observable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before the superclass tears down, so the old hierarchy is not kept.
        contentView_ = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        // Filled before super.onCreate, so mWykopApplication is already set when loadPage reads
        // it.
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static UpcomingFragment_.FragmentBuilder_ builder() {
        return new UpcomingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeContainer = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        // Called last, because prepare uses swipeContainer and listView.
        prepare();
    }

    @Override
    public void addMoreItems(List<Link> links) {
        // Returns before the links are added; the superclass method runs when the handler
        // processes the post.
        handler.post(new UpcomingFragmentUpdateRunnable(this, links));
    }

    public static class FragmentBuilder_ 
        extends FragmentBuilder<UpcomingFragment_.FragmentBuilder_, UpcomingFragment>
    {


        @Override
        public UpcomingFragment build() {
            // Each build creates a new instance carrying the builder's argument bundle.
            UpcomingFragment_ fragment_ = new UpcomingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void addMoreItemsSuper(List list) {
        // Bypasses the posting override; calling addMoreItems here would only post the list again.
        super.addMoreItems(list);
    }

    // Called by the posted update runnable: appends the page on the main thread.
    void updateList(List<Link> list) {
        addMoreItemsSuper(list);
    }
}
