package pl.brivinor.wykop.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the view visible once it has shrunk to zero, ready to grow back.
 */
class ViewShowListener extends AnimatorListenerAdapter {
    private final View view;

    ViewShowListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
