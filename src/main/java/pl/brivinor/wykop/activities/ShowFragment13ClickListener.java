package pl.brivinor.wykop.activities;

import android.view.View;

/**
 * Shows fragment 13 through the fragment controller.
 */
class ShowFragment13ClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    ShowFragment13ClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fragmentController.showFragment(13);
    }
}
