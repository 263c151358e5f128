/*
 * Supplies SearchFragment's setup. onCreate fills the preference and application fields and
 * registers the fragment for view-change callbacks while its own notifier is current. onCreateView
 * keeps the root view, inflating the search layout if the parent returns none. After the view is
 * created, onViewChanged binds the pager, tab strip and list by id and then calls prepare, which
 * attaches the pager adapter. FragmentBuilder_ creates instances with the builder's argument
 * bundle.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.tools.PreferencesHelper_;
import pl.brivinor.wykop.tools.SlidingTabLayout;

public final class SearchFragment_
    extends SearchFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ registers this fragment, so its callbacks come from its own view
     * events alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier keeps registrations made later by other components away
        // from this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups made then give null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the search layout, unattached, when the parent returns no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(pl.brivinor.wykop.R.layout.fragment_search, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById cannot reach the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Set before super.onCreate, so both fields are ready for the parent's lifecycle code.
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged after the parent's onViewCreated, each time a view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = (ViewPager) hasViews.findViewById(pl.brivinor.wykop.R.id.my_wykop_viewpager);
        listView = ((ListView) hasViews.findViewById(pl.brivinor.wykop.R.id.main_list));
        tabs = (SlidingTabLayout) hasViews.findViewById(pl.brivinor.wykop.R.id.my_wykop_tabs);
        // prepare uses viewPager and tabs straight away, so it must follow these lookups.
        prepare();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SearchFragment>
    {


        @Override
        public SearchFragment build() {
            // The builder's arguments are attached before the fragment is returned.
            SearchFragment_ fragment_ = new SearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
