/*
 * Extends MyWykopTagsFragment with setup and view binding through the AndroidAnnotations notifier.
 * onCreate assigns the preferences helper and the application instance before the parent's
 * onCreate runs, and onCreateView falls back to inflating fragment_main. onViewCreated triggers
 * onViewChanged, which assigns the list, progress, refresh and error views and then calls prepare.
 * The parent's newInstance and FragmentBuilder_ both create this class, so fragments made through
 * them go through these steps.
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

public final class MyWykopTagsFragment_ extends MyWykopTagsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public MyWykopTagsFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Called before super.onCreate, so mPrefs and mWykopApplication are already set when the
     * parent's onCreate and the later prepare use them.
     */
    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after the parent's onCreate, so this fragment's
        // registration does not carry over to components created later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the root makes findViewById return null once the view is torn down.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        // prepare uses listView and swipeRefreshLayout, so it is called only after they are
        // assigned.
        prepare();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("rawtypes")
    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentBuilder_, MyWykopTagsFragment>
    {


        /**
         * Arguments collected by the builder are attached before the fragment is returned.
         */
        public MyWykopTagsFragment build() {
            MyWykopTagsFragment_ fragment_ = new MyWykopTagsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
