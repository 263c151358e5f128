/*
 * Supplies the runtime wiring for SearchProfilesFragment: it injects the preferences helper and
 * application object, inflates fragment_main, binds the annotated view fields and then calls
 * prepare. onCreate briefly installs this instance's OnViewChangedNotifier so initDependencies
 * registers the listener on it. onViewCreated later fires that notifier, and onViewChanged finds
 * each view by id before preparing. addMoreItems is forwarded through a main-looper Handler, and
 * updateList reaches the base version on the UI thread.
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
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class SearchProfilesFragment_
    extends SearchProfilesFragment
    implements HasViews, OnViewChangedListener
{

    private View viewRoot;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so anything posted runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in initDependencies goes to the current notifier, hence the
        // swap before it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later components from registering on this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before the view is created and after it is destroyed, so bound lookups then give
        // null.
        if (viewRoot == null) {
            return null;
        }
        return viewRoot.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        if (viewRoot == null) {
            // Inflates fragment_main itself when the base class returns no view.
            viewRoot = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root makes findViewById return null once the view is gone, not reach into a
        // detached hierarchy.
        viewRoot = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so views are bound and prepare runs only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeContainer = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorInfoText = ((TextView) hasViews.findViewById(R.id.error_info_text));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        // Runs after every field is assigned, since prepare uses listView and swipeContainer.
        prepare();
    }

    /**
     * Posts rather than updating at once, so a result callback on any thread can call it.
     */
    @Override
    public void addMoreItems(final List<Profile> entries) {
        // Runs the base implementation on the main thread
        handler_.post(new SearchProfilesUpdateRunnable(this, entries));
    }

    /**
     * Goes straight to the base implementation, avoiding the override that would post again.
     */
    void updateList(List<Profile> list) {
        super.addMoreItems(list);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchProfilesFragment>
    {


        @Override
        public SearchProfilesFragment build() {
            SearchProfilesFragment_ fragment_ = new SearchProfilesFragment_();
            // Passes the builder's collected arguments to the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
