/*
 * Wires the annotations of FavoriteObsLinksFragment. Its onCreate injects the preferences helper
 * and the application object while its own view-change notifier is active. onCreateView falls back
 * to inflating fragment_main when the superclass supplies no view. onViewCreated triggers
 * onViewChanged, which assigns the annotated views and calls prepare. addMoreItems is rerouted
 * through a main-looper Handler so adapter updates run on the UI thread.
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

public final class FavoriteObsLinksFragment_
    extends FavoriteObsLinksFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Posts work to the main looper, and so to the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this fragment's notifier so the registration inside injectDependencies goes to
        // it; restoring the previous notifier leaves other components' notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Lookups fail with null while no content view is held, that is, before onCreateView or
        // after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Falls back to inflating fragment_main only when the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared so this fragment keeps no reference to the destroyed view hierarchy.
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
        // Notifies only after the superclass has handled the new view, so findViewById can reach
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        // Runs once every view field is assigned, because prepare reads listView and
        // swipeRefreshLayout.
        prepare();
    }

    @Override
    public void addMoreItems(List<Link> newItems)
    {
        // Hands the items to FavoriteObsLinksUpdateRunnable on the main looper rather than
        // updating in place, so this call can come from a background thread.
        this.handler_.post(new FavoriteObsLinksUpdateRunnable(this, newItems));
    }

    void updateList(List<Link> newItems)
    {
        // Calls the superclass directly and skips the posting override, so it may only be called
        // on the UI thread.
        super.addMoreItems(newItems);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FavoriteObsLinksFragment>
    {

        @Override
        public FavoriteObsLinksFragment build()
        {
            // Instantiates the subclass so injection and view binding apply, then attaches the
            // collected arguments.
            FavoriteObsLinksFragment_ fragment_ = new FavoriteObsLinksFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
