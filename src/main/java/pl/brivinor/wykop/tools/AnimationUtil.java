/*
 * Runs short view animations: fading views in, out or into each other, collapsing and popping a
 * view by scale, and sliding toolbars and a header by their height. The fade helpers animate only
 * on API 12 and later and otherwise switch visibility at once; the scale and slide helpers call
 * View.animate() without that check. The four toolbar helpers start nothing when the view's offset
 * already equals their target.
 */
package pl.brivinor.wykop.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimationUtil {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static void crossfade(Activity context, View fromView, View toView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Both views use the system short animation duration, so the fade in and the fade out
            // run side by side and end together.
            int shortTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Alpha is set to 0 before the view becomes visible so it does not show at full
            // opacity for a frame before the fade begins.
            toView.setAlpha(0f);
            toView.setVisibility(View.VISIBLE);

            // Passing a null listener clears any listener left on this view's animator by an
            // earlier animation, which would otherwise run again when this fade ends.
            toView.animate()
                    .alpha(1f)
                    .setDuration(shortTime)
                    .setListener(null);

            // fromView is not hidden here; it stays at alpha 0, and any visibility change is left
            // to the listener that receives the end of this fade.
            fromView.animate()
                    .alpha(0f)
                    .setDuration(shortTime)
                    .setListener(new ViewHideAdapter(fromView));
        }
        else
        {
            toView.setVisibility(View.VISIBLE);
            fromView.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static void showView(Activity context, View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            int shortTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);

            view.animate()
                    .alpha(1f)
                    .setDuration(shortTime)
                    .setListener(null);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static void hideView(Activity context, View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
            int shortTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Starting from alpha 1 makes the fade run its full length even if an earlier fade
            // left the view partly transparent.
            view.setAlpha(1f);

            view.animate()
                    .alpha(0f)
                    .setDuration(shortTime)
                    .setListener(new ViewHideListener(view));
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A 1 ms scale to 0 collapses the view almost at once. showFab later grows it back to full
     * size over 400 ms after a 300 ms delay, and its overshoot interpolator carries it briefly
     * past scale 1 before it settles.
     */
    public static void scaleViewToZero(View view)
    {
        view.clearAnimation();
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(1)
                .setListener(new ViewShowListener(view));
    }

    public static void showFab(View view)
    {
        view.clearAnimation();
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(400)
                .setStartDelay(300)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    public static void showToolbar(View view)
    {
        if (view.getTranslationY() != 0)
        {
            view.clearAnimation();
            view.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
        }
    }

    public static void showBottomToolbar(View view)
    {
        if (view.getTranslationY() != 0)
        {
            view.clearAnimation();
            view.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
        }
    }

    public static void hideToolbar(View view)
    {
        if (view.getTranslationY() != -view.getHeight())
        {
            view.clearAnimation();
            view.animate()
                    .translationY(-view.getHeight())
                    .setDuration(200)
                    .start();
        }
    }

    public static void hideBottomToolbar(View view)
    {
        if (view.getTranslationY() != view.getHeight())
        {
            view.clearAnimation();
            view.animate()
                    .translationY(view.getHeight())
                    .setDuration(250)
                    .start();
        }
    }

    public static void showToolBarHeaderView(View view, View viewX)
    {
        if (view.getTranslationY() != view.getHeight())
        {
            viewX.clearAnimation();
            viewX.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * viewX moves up by the height of view, not by its own height, and the guard also reads view;
     * for example, a view 56 px high sends viewX to -56.
     */
    public static void hideToolBarHeaderView(View view, View viewX)
    {
        if (view.getTranslationY() != -view.getHeight())
        {
            viewX.clearAnimation();
            viewX.animate()
                    .translationY(-view.getHeight())
                    .setDuration(200)
                    .start();
        }
    }
}
