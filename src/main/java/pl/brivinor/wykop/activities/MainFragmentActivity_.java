/*
 * Wires MainFragmentActivity to its layout and shared helpers. onCreate swaps in this instance's
 * view notifier, runs init_ to inject preferences and the FragmentController and register for view
 * callbacks, and runs the superclass onCreate before restoring the previous notifier.
 * setContentView then fires onViewChanged, which binds the drawer, menu list and toolbar and calls
 * prepare. showStartFragment and refreshHeader are not run at once; they are posted to the main
 * looper, and the posted tasks come back through load and refresh, which run the superclass
 * versions. Intent builders start the activity from a context or from either fragment kind.
 */
package pl.brivinor.wykop.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.controllers.FragmentController_;
import pl.brivinor.wykop.tools.PreferencesHelper_;

public final class MainFragmentActivity_
        extends MainFragmentActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; init_ registers with whichever notifier is current, and onCreate
     * makes it this one first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current callback
     * returns.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * The latest created hub; the settings screens reach it for logout and theme changes.
     */
    private static MainFragmentActivity_ instance_;

    /**
     * Returns null until the first init_; nothing in this class clears it, so it keeps the last
     * instance after that one is gone.
     */
    public static MainFragmentActivity_ getInstance() {
        return instance_;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier so it can be put back afterwards; init_
        // runs before super.onCreate so fields are injected before the superclass uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_ directly, so onViewChanged is called.
        setContentView(R.layout.activity_main_drawer);
    }

    private void init_(Bundle savedInstanceState) {
        instance_ = this;
        prefs = new PreferencesHelper_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fragmentController = FragmentController_.getInstance_(this);
    }

    /**
     * Each overload notifies only after super has set the layout, so findViewById in onViewChanged
     * can reach the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainFragmentActivity_.IntentBuilder_ intent(Context context) {
        return new MainFragmentActivity_.IntentBuilder_(context);
    }

    public static MainFragmentActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MainFragmentActivity_.IntentBuilder_(fragment);
    }

    public static MainFragmentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainFragmentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the framework does not route the back key to onBackPressed, so the first
        // press (repeat count 0) is sent there by hand.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            onBackPressed();
        }
        return super .onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view of another type under these ids throws ClassCastException; a missing id leaves
        // the field null. prepare runs only after all four are bound.
        drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        drawerView = hasViews.findViewById(R.id.left_drawer);
        menuList = ((ListView) hasViews.findViewById(R.id.menu_list));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        prepare();
    }

    @Override
    void showStartFragment() {
        // Overrides the superclass step with a deferred one; the real work runs later through
        // load.
        handler_.post(new MainLoadRunnable(this));
    }

    @Override
    void refreshHeader() {
        handler_.post(new MainRefreshTask(this));
    }

    /**
     * Run by MainLoadRunnable on the main thread.
     */
    public void load() {
        // Calls super directly; calling showStartFragment here would post another task instead of
        // doing the work.
        super.showStartFragment();
    }

    /**
     * Run by MainRefreshTask on the main thread.
     */
    public void refresh() {
        // Same pattern as load: super bypasses the posting override.
        super.refreshHeader();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainFragmentActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainFragmentActivity_.class);
        }

        /**
         * The fragment must be attached, since getActivity supplies the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainFragmentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainFragmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then the context; the result is
            // delivered to whichever one started the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
