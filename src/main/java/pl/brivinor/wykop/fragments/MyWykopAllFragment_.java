/*
 * Subclass of MyWykopAllFragment that injects the preferences and application objects, binds the
 * five view fields and posts addMoreItems() to the main thread. onCreate registers this fragment
 * with its own notifier, and onViewCreated fires it. The notifier calls onViewChanged, which fills
 * the fields before calling prepare(). Unlike the microblog counterpart, loadPage() is not
 * redirected and runs on the calling thread.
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

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class MyWykopAllFragment_
        extends MyWykopAllFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that registration in init_ targets this
        // fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null whenever no content view exists, before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Falls back to inflating the annotated layout, unattached, when the base class returns no
        // view.
        contentView_ =
                super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {

            contentView_ = inflater.inflate(R.layout.fragment_main, container,
                    false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        mPrefs = new PreferencesHelper_(getActivity());
        // Must run while this fragment's notifier is current, so onViewChanged is wired to the
        // right instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWykopApplication = WykopApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation triggers onViewChanged, so the fields are rebound and prepare()
        // reloads page 1 every time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyWykopAllFragment_.FragmentBuilder_ builder() {
        return new MyWykopAllFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView and progressBar must be assigned here because prepare() uses listView
        // immediately after.
        errorLayout = (RelativeLayout) hasViews.findViewById(R.id.error_layout);
        progressBar = (ProgressBar) hasViews.findViewById(R.id.main_progressbar);
        listView = (ListView) hasViews.findViewById(R.id.main_list);
        swipeRefresh = (SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container);
        errorText = (TextView) hasViews.findViewById(R.id.error_text);
        prepare();
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());


    @Override
    public void addMoreItems(final ArrayList<Mywykop> items) {
        // Returns at once; the items are handled later by MyWykopAllAddItemsRunnable on the main
        // thread.
        handler_.post(new MyWykopAllAddItemsRunnable(this, items));
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyWykopAllFragment> {

        @Override
        public MyWykopAllFragment build() {
            MyWykopAllFragment_ fragment_ = new MyWykopAllFragment_();
            // Whatever arguments were collected in the builder are attached to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    // Runs the superclass implementation on the UI thread
    void superAddMoreItems(ArrayList<Mywykop> items) {
        // Calls the base implementation directly, skipping the post to the main thread.
        super.addMoreItems(items);
    }
}
