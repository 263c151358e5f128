/*
 * Click listener that calls openProfile on the main activity, passing no profile argument.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    ProfileClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.openProfile();
    }
}
