/*
 * Connects a FragmentController to its context and delays some of its navigation actions. The
 * constructor and rebind store the context, take the application instance and use the context as
 * the activity only when it is a MainFragmentActivity. They also register for view-change notices,
 * and each notice runs prepare(). Settings, search and logout run their superclass versions 200 ms
 * later on the main thread, while add, refresh and pop act at once.
 */
package pl.brivinor.wykop.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.support.v4.app.FragmentTransaction;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.fragments.WykopBaseFragment;

public final class FragmentController_
    extends FragmentController
    implements OnViewChangedListener
{

    private Context context;
    /**
     * Bound to the main looper, so the delayed superclass calls run on the UI thread whichever
     * thread asks for them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private FragmentController_(Context context) {
        this.context = context;
        init_();
    }

    public static FragmentController_ getInstance_(Context context) {
        return new FragmentController_(context);
    }

    private void init_() {
        app = WykopApplication_.getInstance();
        // Otherwise activity keeps its earlier value (null on first init), and addFragment and
        // previousFragment need it set.
        if (context instanceof MainFragmentActivity) {
            activity = ((MainFragmentActivity) context);
        } else {
            Log.w("FragmentController_", (("Due to Context class " + context.getClass().getSimpleName()) + ", the @RootContext MainFragmentActivity won't be populated"));
        }
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        prepare();
    }

    @Override
    public void openSettings() {
        // Returns at once; the superclass openSettings runs about 200 ms later, as do openSearch
        // and logout below.
        handler.postDelayed((new Runnable() {
            @Override
            public void run() {
                FragmentController_.super.openSettings();
            }
        }), 200);
    }

    @Override
    public void openSearch() {
        handler.postDelayed((new Runnable() {
            @Override
            public void run() {
                FragmentController_.super.openSearch();
            }
        }), 200);
    }

    @Override
    public void logout() {
        handler.postDelayed((new Runnable() {
            @Override
            public void run() {
                FragmentController_.super.logout();
            }
        }), 200);
    }

    /**
     * Run by FragmentRefreshRunnable: reloads the fragment now in content_frame.
     */
    public void refreshCurrentFragment() {
        WykopBaseFragment current = getFragment();
        if (current != null) {
            current.onRefresh();
        }
    }

    /**
     * Run by FragmentUpdateRunnable: puts the chosen fragment in content_frame on top of the back
     * stack, so back returns to the one before.
     */
    public void addFragment() {
        // The pending flag is cleared before the transaction; the inherited fragment field must
        // already hold the fragment to show.
        setPendingFragment(false);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
        activity.showToolbar();
    }

    /**
     * Run by FragmentCloseRunnable: returns to the fragment below on the back stack.
     */
    public void previousFragment() {
        // Pops asynchronously; with an empty back stack nothing happens.
        activity.getSupportFragmentManager().popBackStack();
    }

}
