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

/**
 * Supplies the wiring that FavoriteEntriesFragment's annotations require. onCreate injects the
 * preferences helper and the application and registers for view notifications. onViewCreated fires
 * the notifier, so onViewChanged assigns the view fields and calls prepare. addMoreItems is sent
 * through a main-thread Handler, whose runnable calls updateList to run the parent's appending
 * code.
 */
public final class FavoriteEntriesFragment_ extends FavoriteEntriesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private View                        rootView;

    private Handler                     handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The fragment's notifier is swapped in around initServices so the registration there
        // attaches to it, then the prior notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Yields null whenever no root view is held, before creation or after destruction.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates fragment_main itself if the parent produces no view.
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
        // Forgetting the root makes later findViewById calls return null.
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
        progressBar = (ProgressBar) hasViews.findViewById(R.id.main_progressbar);
        swipeContainer = (SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container);
        errorLayout = (RelativeLayout) hasViews.findViewById(R.id.error_layout);
        errorText = (TextView) hasViews.findViewById(R.id.error_text);
        listView = (ListView) hasViews.findViewById(R.id.main_list);
        // Called on each view creation, so a rebuilt view starts again from page 1.
        prepare();
    }

    @Override
    public void addMoreItems(List<Entry> entries)
    {
        // The post keeps adapter updates on the UI thread regardless of the calling thread.
        handler.post(new FavoriteEntriesUpdateRunnable(this, entries));
    }

    void updateList(List<Entry> entries)
    {
        // Goes straight to the parent; using addMoreItems here would just post once more.
        super.addMoreItems(entries);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FavoriteEntriesFragment>
    {

        @Override
        public FavoriteEntriesFragment build()
        {
            // Creates this subclass and hands it the builder's arguments.
            FavoriteEntriesFragment_ fragment_ = new FavoriteEntriesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
