/*
 * Wraps a return to the previous fragment in a Runnable, for code that takes one.
 */
package pl.brivinor.wykop.controllers;

class FragmentCloseRunnable implements Runnable {

    final FragmentController_ controller;

    FragmentCloseRunnable(FragmentController_ controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.previousFragment();
    }
}
