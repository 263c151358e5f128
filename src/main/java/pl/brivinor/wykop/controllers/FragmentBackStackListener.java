/*
 * Each time the back stack changes, sets the activity's title and action bar subtitle from the
 * fragment the controller reports as current.
 */
package pl.brivinor.wykop.controllers;

import android.support.v4.app.FragmentManager;

class FragmentBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final FragmentController controller;

    FragmentBackStackListener(FragmentController controller){
        this.controller = controller;
    }

    @Override
    public void onBackStackChanged() {
        // With no current fragment, title and subtitle keep their earlier values.
        if(controller.getFragment()!=null) {
            controller.activity.setTitle(controller.getFragment().getFragmentTitle());
            // A null subtitle clears the action bar's subtitle, so one left by a previous fragment
            // does not stay.
            if(controller.activity.getSupportActionBar()!=null && controller.getFragment().getFragmentSubtitle()!=null)
                controller.activity.getSupportActionBar().setSubtitle(controller.getFragment().getFragmentSubtitle());
            else if(controller.activity.getSupportActionBar()!=null)
                controller.activity.getSupportActionBar().setSubtitle(null);
        }
    }
}
