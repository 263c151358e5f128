/*
 * Wraps the controller's addFragment call in a Runnable, for code that takes one.
 */
package pl.brivinor.wykop.controllers;

class FragmentUpdateRunnable implements Runnable {

    final FragmentController_ controller;

    FragmentUpdateRunnable(FragmentController_ controller){
        this.controller = controller;
    }

    @Override
    public void run(){
        controller.addFragment();
    }
}
