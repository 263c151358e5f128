/*
 * Adds the wiring that FavoriteCommentsFragment's annotations ask for. onCreate injects the
 * preferences helper and the application and registers this fragment for view notifications.
 * onViewCreated then fires the notifier, so onViewChanged binds each view field and calls prepare.
 * addMoreItems is rerouted through a main-thread Handler, and the posted runnable calls
 * updateList, which runs the parent's appending logic.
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
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class FavoriteCommentsFragment_ extends FavoriteCommentsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private View                        rootView;

    private Handler                     handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This fragment's notifier is made current around initServices so the listener
        // registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView, when no root view is held.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Falls back to inflating fragment_main when the parent returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing the root makes findViewById return null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void initServices(Bundle savedInstanceState)
    {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        listView = (ListView) hasViews.findViewById(R.id.main_list);
        swipeContainer = (SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.main_progressbar);
        errorText = (TextView) hasViews.findViewById(R.id.error_text);
        errorLayout = (RelativeLayout) hasViews.findViewById(R.id.error_layout);
        // prepare runs on every view creation, so a recreated view restarts from page 1.
        prepare();
    }

    @Override
    public void addMoreItems(List<Comment> comments)
    {
        // Posting to the main looper keeps adapter changes on the UI thread whatever thread calls
        // this.
        handler.post(new FavoriteCommentsUpdateRunnable(this, comments));
    }

    void updateList(List<Comment> comments)
    {
        // Calls the parent directly; calling addMoreItems here would only post again.
        super.addMoreItems(comments);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FavoriteCommentsFragment>
    {

        @Override
        public FavoriteCommentsFragment build()
        {
            // Builds this subclass and passes on the collected arguments.
            FavoriteCommentsFragment_ fragment_ = new FavoriteCommentsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
