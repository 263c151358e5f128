/*
 * Extends MyWykopUsersFragment with setup, view binding and dispatch to the main thread. onCreate
 * assigns the preferences helper and the application instance before the parent's onCreate runs.
 * onViewCreated fires onViewChanged, which binds the five views and calls prepare. addMoreItems is
 * rerouted through a main-looper Handler, so callers on any thread update the adapter on the UI
 * thread, while addItems offers a direct path that skips the Handler.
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

public final class MyWykopUsersFragment_ extends MyWykopUsersFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public MyWykopUsersFragment_() {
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs under this fragment's notifier, set just above, and the previous notifier is
        // restored once the parent's onCreate returns.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    public void onDestroyView() {
        // With the root nulled, findViewById returns null until the next onCreateView.
        rootView = null;
        super.onDestroyView();
    }

    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.main_progressbar));
        errorText = ((TextView) hasViews.findViewById(R.id.error_text));
        listView = ((ListView) hasViews.findViewById(R.id.main_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container));
        errorLayout = ((RelativeLayout) hasViews.findViewById(R.id.error_layout));
        // Called last because prepare uses listView and swipeRefreshLayout.
        prepare();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void addMoreItems(final List<Profile> entries) {
        // Returns at once; the parent's addMoreItems runs later on the main thread, so loadingMore
        // stays true until that Runnable runs.
        handler_.post(new Runnable() {


            public void run() {
                MyWykopUsersFragment_.super.addMoreItems(entries);
            }

        }
        );
    }

    @SuppressWarnings("rawtypes")
    void addItems(List<Profile> entries) {
        // Calls the parent directly on the caller's thread, bypassing the Handler post.
        super.addMoreItems(entries);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentBuilder_, MyWykopUsersFragment>
    {


        public MyWykopUsersFragment build() {
            MyWykopUsersFragment_ fragment_ = new MyWykopUsersFragment_();
            // The builder's collected arguments are attached to the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
