/*
 * Subclass of MicroblogFragment that injects the preferences and application objects, binds the
 * view fields and routes annotated methods to their threads. onCreate registers this fragment with
 * its own notifier, and onViewCreated fires it. That reaches onViewChanged, which assigns the
 * @ViewById fields and only then calls prepare(). refresh() becomes a task on BackgroundExecutor
 * and addMoreItems() a post to a main-looper Handler. superRefresh, callSuperBackgroundTask and
 * setEntries reach the base implementations past these overrides.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class MicroblogFragment_
        extends MicroblogFragment
        implements HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ =
			new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in around init_ so that registerOnViewChangedListener attaches
		// this fragment to its own notifier; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier =
				OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate, so mPrefs and mWykopApplication are set before any base
		// lifecycle code uses them.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, when there is no content view.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// If the base class supplies no view, the annotated layout is inflated without attaching
		// it to the container.
		contentView_ =
				super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {

			contentView_ = inflater.inflate(R.layout.fragment_mikroblog_with_fab,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Dropping the view reference makes findViewById return null once the view is gone.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		mPrefs = new PreferencesHelper_(getActivity());
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mWykopApplication = WykopApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged on each view creation, so the fields are rebound and prepare() runs
		// again whenever the view is recreated.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static MicroblogFragment_.FragmentBuilder_ builder() {
		return new MicroblogFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// All four fields are assigned before prepare() because prepare() uses fab and
		// swipeRefresh at once.
		swipeRefresh = (SwipeRefreshLayout) hasViews.findViewById(R.id.main_swipe_container);
		fab = (FloatingActionButton) hasViews.findViewById(R.id.fab);
		errorText = (TextView) hasViews.findViewById(R.id.error_text);
		errorLayout = (RelativeLayout) hasViews.findViewById(R.id.error_layout);
		prepare();
	}

	private Handler handler_ = new Handler(Looper.getMainLooper());


	@Override
	public void addMoreItems(final List<Entry> items) {
		// Posting to the main looper lets callers on any thread hand over a page of entries.
		handler_.post(new MicroblogFragmentUpdater(this, items));
	}

	@Override
	public void refresh() {
		// Returns at once; the request is built later on an executor thread, which reads page and
		// feedType at that time.
		BackgroundExecutor.execute(new MicroblogFragmentTask(this, "", 0, ""));
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MicroblogFragment> {

		@Override
		public MicroblogFragment build() {
			MicroblogFragment_ fragment_ = new MicroblogFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	// Runs the superclass implementation for the background task
	void superRefresh() {
		super.refresh();
	}

	/**
	 * Static hook that runs the base refresh() for the given fragment, bypassing the background
	 * dispatch above.
	 */
	static void callSuperBackgroundTask(MicroblogFragment_ fragment) {
		fragment.superRefresh();
	}

	// Runs the superclass implementation on the UI thread
	void setEntries(List<Entry> items) {
		super.addMoreItems(items);
	}
}
