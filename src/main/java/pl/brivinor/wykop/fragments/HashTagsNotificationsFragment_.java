/*
 * Subclass of HashTagsNotificationsFragment that fills its injected fields and handles its
 * threading. In onCreate it briefly installs its own OnViewChangedNotifier, sets mPrefs and
 * mWykopApplication, and registers itself as a view listener. After onViewCreated, that notifier
 * calls onViewChanged, which looks up the five views in the stored content view and then runs
 * prepare. addMoreItems posts a HashTagsNotificationsUpdater to the main looper, which calls
 * setNotifications. FragmentBuilder_ builds instances that carry an argument bundle.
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
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class HashTagsNotificationsFragment_ extends HashTagsNotificationsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so posted updates run on the UI thread whichever thread calls
     * addMoreItems.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration inside init_ goes to it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the preferences and the application object are set before
        // the superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if it returns one; otherwise it inflates the layout with
        // attachToRoot false and leaves attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_observable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown so findViewById stops returning views of the
        // destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier calls onViewChanged only once the view exists and findViewById can reach
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        // prepare runs last because it uses swipeRefreshLayout and listView, which are assigned
        // just above.
        prepare();
    }

    @Override
    public void addMoreItems(List<Notification> links) {
        // Returns at once; the items are added later, when the main thread runs the posted
        // updater.
        handler_.post(new HashTagsNotificationsUpdater(this, links));
    }

    /**
     * Run by the posted HashTagsNotificationsUpdater: calls the superclass directly, since going
     * back through addMoreItems would only post again.
     */
    void setNotifications(List<Notification> links) {
        super.addMoreItems(links);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HashTagsNotificationsFragment>
    {


        @Override
        public HashTagsNotificationsFragment build() {
            // Always creates the subclass, so the builder's result also has the view binding, and
            // copies the builder's argument bundle into it.
            HashTagsNotificationsFragment_ fragment_ = new HashTagsNotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
