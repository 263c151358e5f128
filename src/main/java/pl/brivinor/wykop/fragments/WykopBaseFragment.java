/*
 * Base for the app's fragments. On creation it takes the host activity, sets the action bar title
 * and subtitle, loads the default shared preferences and turns on the options menu. It also offers
 * a loading footer, pull-to-refresh styling and an action bar that hides while scrolling. A scroll
 * listener feeds onMainContentScrolled, which accumulates deltas and calls
 * autoShowOrHideActionBar. That method animates only on a change of visibility.
 * initActionBarAutoHide loads the thresholds, which stay 0 until it runs.
 */
package pl.brivinor.wykop.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ListView;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.tools.PreferencesHelper_;

@EFragment
public abstract class WykopBaseFragment
    extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Taken from the runtime class, so an instance of a subclass gets the subclass's name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();
    @App
    protected WykopApplication mWykopApplication;
    @Pref
    protected PreferencesHelper_ mPrefs;
    protected WykopBaseActivity mActivity;
    protected SharedPreferences mSharedPref;
    private boolean autoHideEnabled = false;
    private int autoHideSensitivity = 0;
    private int autoHideMinY = 0;
    private int scrollOffset = 0;
    private boolean actionBarVisible = true;

    public WykopApplication getWykopApplication()
    {
        return mWykopApplication;
    }

    public SharedPreferences getSharedPref()
    {
        return mSharedPref;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Title and subtitle are set only for a MainFragmentActivity host; any other host must
        // still be a WykopBaseActivity, or the cast throws ClassCastException.
        if (getActivity() instanceof MainFragmentActivity)
        {
            mActivity = (MainFragmentActivity) getActivity();
            if (mActivity.getSupportActionBar() != null)
            {
                mActivity.getSupportActionBar().setTitle(getFragmentTitle());
                if (getFragmentSubtitle() != null)
                    mActivity.getSupportActionBar().setSubtitle(getFragmentSubtitle());
                else mActivity.getSupportActionBar().setSubtitle(null);
            }
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(mActivity);
        }
        else
        {
            mActivity = (WykopBaseActivity) getActivity();
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(mActivity);
        }
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
    }

    public String getFragmentSubtitle()
    {
        return null;
    }

    public abstract String getFragmentTitle();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
    }

    public abstract boolean onBackPressed();

    public void clearFocus(EditText editText)
    {
        mActivity.clearFocus(editText);
    }

    protected View addFooterDivider(ListView listView)
    {
        LayoutInflater inflater = (LayoutInflater) mActivity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and returned, so the caller can later remove it from the list.
        View view = inflater.inflate(R.layout.view_list_progressbar, null);
        listView.addFooterView(view);
        return view;
    }

    protected void enableActionBarAutoHide(ListView listView, final View actionBar)
    {
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(new WykopBaseScrollListener(this, actionBar));
    }

    protected void onActionBarAutoShowOrHide(View view, boolean shown)
    {
        if (shown)
        {
            // From API 12 the bar slides back and fades in over 300 ms; older versions just toggle
            // visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            {
                view.animate().translationY(0).alpha(1).setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            }
            else
            {
                view.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            {
                // Moves the bar up by its bottom coordinate while fading it out.
                view.animate().translationY(-view.getBottom()).alpha(0).setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            }
            else
            {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void onMainContentScrolled(View actionBarContainer, int currentFirstVisibleItem,
        int currentScrolledY)
    {

        // Clamps each delta to plus or minus autoHideSensitivity. With a sensitivity of 20 and an
        // offset of 5, a delta of -30 becomes -20; the signs differ, so the offset restarts at
        // -20, which shows the bar. A zero offset has signum 0, so deltas are then added.
        if (currentScrolledY > autoHideSensitivity)
        {
            currentScrolledY = autoHideSensitivity;
        }
        else if (currentScrolledY < -autoHideSensitivity)
        {
            currentScrolledY = -autoHideSensitivity;
        }

        if (Math.signum(currentScrolledY) * Math.signum(scrollOffset) < 0)
        {
            // Scroll direction changed: restart the accumulated offset.
            scrollOffset = currentScrolledY;
        }
        else
        {
            scrollOffset += currentScrolledY;
        }
        // The bar shows while the first visible item index is below autoHideMinY, or once the
        // offset reaches -autoHideSensitivity. Before initActionBarAutoHide both are 0, every
        // delta clamps to 0, and 0 <= -0 keeps the bar shown.
        autoShowOrHideActionBar(actionBarContainer, currentFirstVisibleItem < autoHideMinY
            || scrollOffset <= -autoHideSensitivity);
    }

    protected void initActionBarAutoHide()
    {
        autoHideEnabled = true;
        autoHideMinY = getResources().getDimensionPixelSize(R.dimen.action_bar_auto_hide_min_y);
        autoHideSensitivity = getResources().getDimensionPixelSize(
            R.dimen.action_bar_auto_hide_sensivity);
    }

    protected void autoShowOrHideActionBar(View actionBarContainer, boolean show)
    {
        // Acts only on a change; actionBarVisible starts true, so a show request while shown does
        // nothing.
        if (show != actionBarVisible)
        {
            actionBarVisible = show;
            onActionBarAutoShowOrHide(actionBarContainer, show);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout)
    {
        setSwipeRefreshLayout(swipeRefreshLayout, true);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean setOffset)
    {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Uses the host activity's accent color, which requires a WykopBaseActivity host.
        swipeRefreshLayout.setColorSchemeResources(((WykopBaseActivity) getActivity()).getResourcesController().getColorAccent());
        // With the boolean preference tylko_nocny set, the spinner background uses the dark gray
        // color.
        if (getSharedPref().getBoolean("tylko_nocny", false))
        {
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(
                R.color.background_gray_dark));
        }
        if (setOffset)
        {
            // 10 dp in pixels: at density 2 this is 20 px, so the spinner starts at 20 px and ends
            // at 160 px.
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
            swipeRefreshLayout.setProgressViewOffset(false, offset, 8 * offset);
        }
    }

    /**
     * Does nothing unless a subclass overrides it, even though setSwipeRefreshLayout registers
     * this fragment as the listener.
     */
    @Override
    public void onRefresh()
    {
    }
}
