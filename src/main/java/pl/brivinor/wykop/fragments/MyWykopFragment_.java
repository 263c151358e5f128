/*
 * Extends MyWykopFragment with dependency setup and view binding driven by the AndroidAnnotations
 * notifier. onCreate assigns the preferences helper and the application instance before the
 * parent's onCreate runs. onCreateView inflates fragment_viewpager when the parent supplies no
 * view. onViewCreated fires onViewChanged, which looks up the tab strip and the pager by id and
 * only then calls prepare. FragmentBuilder_ creates this subclass with the builder's arguments.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.tools.PreferencesHelper_;
import pl.brivinor.wykop.tools.SlidingTabLayout;

public final class MyWykopFragment_ extends MyWykopFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the listener registered in init_ attaches here, so notifyViewChanged
     * reaches only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public MyWykopFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while init_ and the parent's onCreate run, so
        // registrations land on it, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_viewpager, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        // Cleared before the parent tears down the view, so findViewById returns null until
        // onCreateView runs again.
        rootView = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((SlidingTabLayout) hasViews.findViewById(R.id.my_wykop_tabs));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.my_wykop_viewpager));
        // Runs after both fields are set, so prepare can use them.
        prepare();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("rawtypes")
    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentBuilder_, MyWykopFragment>
    {


        public MyWykopFragment build() {
            MyWykopFragment_ fragment_ = new MyWykopFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
