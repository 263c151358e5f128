package pl.brivinor.wykop.activities;

import android.view.View;

/**
 * Shows fragment 12 through the fragment controller.
 */
class ShowFragment12ClickListener implements View.OnClickListener {

    final MainFragmentActivity activity;

    ShowFragment12ClickListener(final MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fragmentController.showFragment(12);
    }
}
