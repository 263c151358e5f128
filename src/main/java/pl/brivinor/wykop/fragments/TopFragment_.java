/*
 * Subclass of TopFragment that supplies its dependencies, view binding and main-thread delivery of
 * new items. onCreate makes its own notifier current while initDependencies registers the fragment
 * and super.onCreate runs, then restores the previous notifier. onViewCreated later fires that
 * notifier, so onViewChanged looks up the views through contentView_ and calls prepare.
 * addMoreItems posts the list to a main-looper Handler, and the posted TopFragmentUpdateRunnable
 * reaches TopFragment.addMoreItems through the bridge methods below.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public final class TopFragment_ extends TopFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
     * addMoreItems.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View contentView_;

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void callSuperAddMoreItems(TopFragment_ fragment_, List list) {
        fragment_.addMoreItemsSuper(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced. That notifier is put back after
        // super.onCreate, so registrations made during creation attach only to this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since every lookup goes
        // through the stored root view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // If the superclass supplies no view, fragment_top is inflated without attaching it to
            // the container.
            contentView_ = inflater.inflate(R.layout.fragment_top, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so the destroyed hierarchy is not kept and
        // findViewById answers null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        // Set before super.onCreate, so TopFragment's creation code can already use mPrefs and
        // mWykopApplication.
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static TopFragment_.FragmentBuilder_ builder() {
        return new TopFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        yearSpinner = ((Spinner) hasViews.findViewById(R.id.top_spinner_year));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        monthSpinner = ((Spinner) hasViews.findViewById(R.id.top_spinner_month));
        spinnersLayout = ((LinearLayout) hasViews.findViewById(R.id.top_spinners_layout));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        // prepare runs only after every view field above has been assigned.
        prepare();
    }

    @Override
    public void addMoreItems(List<Link> links) {
        // Returns at once; the items are appended later on the main thread, not during this call.
        handler.post(new TopFragmentUpdateRunnable(this, links));
    }

    public static class FragmentBuilder_ 
        extends FragmentBuilder<TopFragment_.FragmentBuilder_, TopFragment>
    {


        @Override
        public TopFragment build() {
            TopFragment_ fragment_ = new TopFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void addMoreItemsSuper(List list) {
        // Calls TopFragment.addMoreItems directly; calling the override here would post the list
        // again instead of adding it.
        super.addMoreItems(list);
    }

    // Called by the posted update runnable: appends the page on the main thread.
    void updateList(List<Link> list) {
        addMoreItemsSuper(list);
    }
}
