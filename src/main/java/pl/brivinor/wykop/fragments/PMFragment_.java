/*
 * Supplies PMFragment's setup. onCreate fills the preference and application fields and registers
 * the fragment for view-change callbacks while its own notifier is temporarily current.
 * onCreateView keeps the root view, falling back to inflating the list layout, and findViewById
 * searches only that view. After the view is created, onViewChanged binds the progress bar, list,
 * swipe container and error views by id. It then calls prepare, which starts the first
 * conversation load. FragmentBuilder_ produces instances carrying the builder's argument bundle.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class PMFragment_
    extends PMFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only during init_, so this fragment registers with its own notifier and not with one
     * belonging to another component.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so later registrations elsewhere are not
        // redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView runs and again after onDestroyView, so lookups on a
        // missing view give null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the list layout, unattached, when the parent returns no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(pl.brivinor.wykop.R.layout.fragment_main_observable, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root view here makes findViewById return null until the next onCreateView.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the application reference is available when prepare later
        // builds request URLs.
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated leads to onViewChanged, so binding and the
        // first load repeat for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(pl.brivinor.wykop.R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(pl.brivinor.wykop.R.id.main_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.main_swipe_container));
        errorText = (TextView) hasViews.findViewById(pl.brivinor.wykop.R.id.error_text);
        errorLayout = (RelativeLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.error_layout);
        // prepare dereferences listView and the swipe container, so it must run after these
        // lookups. That is why it comes last.
        prepare();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PMFragment>
    {


        @Override
        public PMFragment build() {
            // The builder's collected arguments are attached before the fragment is returned.
            PMFragment_ fragment_ = new PMFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
