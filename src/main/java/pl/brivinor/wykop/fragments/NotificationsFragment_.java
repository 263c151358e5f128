/*
 * Adds view wiring and threading to NotificationsFragment. onCreate makes a private view-change
 * notifier current, and init_ registers this fragment with it and fills the preference and
 * application fields before the parent's onCreate runs. After the view is created, onViewCreated
 * fires that notifier, which calls onViewChanged. onViewChanged looks up the list, progress bar,
 * swipe container and error views by id, then runs prepare. addMoreItems posts the list to a
 * main-looper Handler, from which it reaches the parent's version on the UI thread.
 * FragmentBuilder_ creates instances with the builder's argument bundle.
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

public final class NotificationsFragment_
    extends NotificationsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onCreate makes it current only long enough for init_ to register this
     * fragment, then restores the one that was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and
     * findViewById then returns null.
     */
    private View contentView_;

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void callSuperAddMoreItems(NotificationsFragment_ fragment, List<Notification> list) {
        fragment.superAddMoreItems(list);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_, because registerOnViewChangedListener adds the listener to
        // whichever notifier is current. Without it, this fragment would be registered elsewhere
        // and would not hear onViewCreated's notification.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view if it returns one. Otherwise it inflates the list layout without
        // attaching it, since the container attaches the returned view itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(pl.brivinor.wykop.R.layout.fragment_main_observable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped so findViewById cannot reach a torn-down hierarchy. A later onCreateView sets it
        // again.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Bound to the main looper, so posts made from any thread run on the UI thread, in the order
     * they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are ready by the time the parent's
        // onCreate and later callbacks run.
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated. It leads to onViewChanged, so view binding and
        // prepare repeat each time a new view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        errorText = (TextView) hasViews.findViewById(pl.brivinor.wykop.R.id.error_text);
        errorLayout = (RelativeLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.error_layout);
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.main_swipe_container));
        progressBar = ((ProgressBar) hasViews.findViewById(pl.brivinor.wykop.R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(pl.brivinor.wykop.R.id.main_list));
        // Called only after every field above is bound, so prepare can use the views. An id
        // missing from the layout leaves its field null.
        prepare();
    }

    @Override
    public void addMoreItems(final List<Notification> result) {
        // Returns at once, and the list is added later on the UI thread. This lets network
        // callbacks on other threads hand results here.
        handler_.post(new NotificationsAddItemsRunnable(NotificationsFragment_.this, result));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NotificationsFragment>
    {


        @Override
        public NotificationsFragment build() {
            // The arguments gathered by the builder become the fragment's arguments before it is
            // returned.
            NotificationsFragment_ fragment_ = new NotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    /**
     * A separate class cannot call super.addMoreItems on this object, so this private bridge
     * exposes the parent's implementation.
     */
    private void superAddMoreItems(List<Notification> list) {
        super.addMoreItems(list);
    }

}
