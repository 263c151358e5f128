/*
 * Wires the annotations of FavoriteLinksFragment. In onCreate it injects the preferences helper
 * and the application object. When the parent returns no view, it inflates fragment_main itself.
 * Once the view exists, onViewChanged assigns the annotated view fields and runs prepare.
 * addMoreItems is rerouted through a main-looper Handler, so adapter updates reach the UI thread
 * whichever thread calls it.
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

public final class FavoriteLinksFragment_
    extends FavoriteLinksFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so everything posted to it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // A fresh notifier is installed during injection so that registerOnViewChangedListener
        // attaches this fragment to its own notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Lookups return null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated here only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Dropping the reference stops later lookups from reaching views that belong to a
        // destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState)
    {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists and contentView_ is set, so the lookups
        // below find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        // prepare runs after every field is assigned, since it uses listView and
        // swipeRefreshLayout.
        prepare();
    }

    @Override
    public void addMoreItems(List<Link> newItems)
    {
        // Posts instead of running directly, so the call returns at once and the update runs later
        // on the UI thread through FavoriteLinksUpdateRunnable.
        this.handler_.post(new FavoriteLinksUpdateRunnable(this, newItems));
    }

    void updateList(List<Link> newItems)
    {
        // Calls the superclass body directly and bypasses the posting override above, so it must
        // itself run on the UI thread.
        super.addMoreItems(newItems);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FavoriteLinksFragment>
    {

        @Override
        public FavoriteLinksFragment build()
        {
            // Builds the subclass rather than the base class, so injection and view binding take
            // place, and attaches the builder's arguments.
            FavoriteLinksFragment_ fragment_ = new FavoriteLinksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
