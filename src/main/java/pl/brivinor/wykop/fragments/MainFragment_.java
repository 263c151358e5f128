/*
 * Subclass of MainFragment that fills its injected fields and handles its threading. During
 * onCreate it installs its own OnViewChangedNotifier, sets mPrefs and mWykopApplication, and
 * registers itself as a listener. After onViewCreated, onViewChanged looks up the five views in
 * contentView_ and then calls prepare. addMoreItems posts a MainFragmentUpdater to the main
 * looper, which calls setLinks to run the superclass filtering and append. FragmentBuilder_ builds
 * instances with an argument bundle.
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

public final class MainFragment_ extends MainFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so posted link updates run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers only init_ and super.onCreate; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null while there is no content view, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_main_observable when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_observable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference means later lookups return null instead of views from the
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        // prepare needs listView and swipeRefreshLayout, so it runs only after all five lookups.
        prepare();
    }

    @Override
    public void addMoreItems(List<Link> links) {
        // The caller does not wait; the links are filtered and added when the main thread runs the
        // updater.
        handler_.post(new MainFragmentUpdater(this, links));
    }

    /**
     * Run by MainFragmentUpdater on the main thread.
     */
    public void setLinks(List<Link> links) {
        // Calls the superclass directly; calling addMoreItems here would just post the work again.
        super.addMoreItems(links);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainFragment>
    {


        @Override
        public MainFragment build() {
            // Creates the subclass and copies the builder's argument bundle into it.
            MainFragment_ fragment_ = new MainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
