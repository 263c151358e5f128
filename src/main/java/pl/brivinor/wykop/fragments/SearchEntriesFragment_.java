/*
 * Supplies SearchEntriesFragment's setup and threading. onCreate fills the preference and
 * application fields and registers the fragment for view-change callbacks while a private notifier
 * is current. Once the view exists, onViewChanged binds the list, progress bar, swipe container
 * and three error views by id. It then calls prepare, which reloads the stored query if there is
 * one. addMoreItems posts results to a main-looper Handler, so the parent's adapter update runs on
 * the UI thread. FragmentBuilder_ builds instances with the builder's argument bundle.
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
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class SearchEntriesFragment_
    extends SearchEntriesFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Own notifier, current only during init_, so registration goes to this fragment rather than
     * to another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept for findViewById; null outside the span from onCreateView to onDestroyView.
     */
    private View contentView_;

    // Lets the posted runnable reach the superclass implementation of addMoreItems.
    static void callSuperAddMoreItems(SearchEntriesFragment_ fragment, List<Entry> list) {
        fragment.superAddMoreItems(list);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back afterwards, leaving other components' registrations
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups fail softly with null when no view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the search results layout, unattached, when the parent returns
        // no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(pl.brivinor.wykop.R.layout.fragment_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Main-looper handler, so results posted from a network callback thread are applied on the UI
     * thread in arrival order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private void init_(Bundle savedInstanceState) {
        // Filled before super.onCreate, so the application reference is ready when loadEntries
        // builds its URL.
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged after the parent's setup, so binding and prepare repeat for each
        // new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        errorInfoText = (TextView) hasViews.findViewById(pl.brivinor.wykop.R.id.error_info_text);
        progressBar = ((ProgressBar) hasViews.findViewById(pl.brivinor.wykop.R.id.main_progressbar));
        listView = ((ListView) hasViews.findViewById(pl.brivinor.wykop.R.id.main_list));
        errorLayout = (RelativeLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.error_layout);
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.main_swipe_container));
        errorText = (TextView) hasViews.findViewById(pl.brivinor.wykop.R.id.error_text);
        // Called after all six lookups, because prepare uses listView and the swipe container
        // straight away.
        prepare();
    }

    @Override
    public void addMoreItems(final List<Entry> result) {
        // Returns at once. Because of the posting, loading is cleared only after the items are in
        // the adapter.
        handler_.post(new SearchEntriesAddItemsRunnable(SearchEntriesFragment_.this, result));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchEntriesFragment>
    {


        @Override
        public SearchEntriesFragment build() {
            // Attaches the builder's arguments to the new fragment.
            SearchEntriesFragment_ fragment_ = new SearchEntriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    /**
     * Bridge so code outside this class can reach the parent's addMoreItems on this object.
     */
    private void superAddMoreItems(List<Entry> list) {
        super.addMoreItems(list);
    }

}
