/*
 * Wires the annotations of FavoritesFragment. onCreate injects the preferences helper and the
 * application object while this fragment's view-change notifier is active. onCreateView inflates
 * fragment_viewpager when the superclass gives no view. onViewCreated triggers onViewChanged,
 * which assigns the tab strip and pager and then runs prepare. View lookups go through the stored
 * content view, which is cleared in onDestroyView.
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

public final class FavoritesFragment_
    extends FavoritesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Installs this fragment's notifier for the duration of injection so the listener
        // registration targets it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null whenever no content view is held, before creation or after destruction.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates fragment_viewpager only when the superclass returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_viewpager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // Cleared so that lookups after destruction return null instead of reaching stale views.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState)
    {
        mPrefs = new PreferencesHelper_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view is in place, so onViewChanged can find the tabs and the pager.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tabLayout = ((SlidingTabLayout) hasViews.findViewById(R.id.my_wykop_tabs));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.my_wykop_viewpager));
        // prepare runs only after both fields are set, since it wires the pager into the tab
        // layout.
        prepare();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FavoritesFragment>
    {

        @Override
        public FavoritesFragment build()
        {
            // Creates the subclass so injection and view binding apply, and passes on the
            // arguments collected by the builder.
            FavoritesFragment_ fragment_ = new FavoritesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
