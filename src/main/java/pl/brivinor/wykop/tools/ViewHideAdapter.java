/*
 * Listener that sets its view to GONE when the animation it is attached to ends.
 */
package pl.brivinor.wykop.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view once its fade-out ends.
 */
class ViewHideAdapter extends AnimatorListenerAdapter {
    private final View view;

    ViewHideAdapter(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        view.setVisibility(View.GONE);
    }
}
