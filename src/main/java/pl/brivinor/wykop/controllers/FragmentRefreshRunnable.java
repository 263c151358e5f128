/*
 * Wraps a refresh of the current fragment in a Runnable, for code that takes one.
 */
package pl.brivinor.wykop.controllers;

class FragmentRefreshRunnable implements Runnable {

    final FragmentController_ controller;

    FragmentRefreshRunnable(FragmentController_ controller){
        this.controller = controller;
    }

    @Override
    public void run(){
        controller.refreshCurrentFragment();
    }
}
