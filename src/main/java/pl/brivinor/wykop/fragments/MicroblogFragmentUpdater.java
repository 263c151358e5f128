/*
 * A Runnable that passes a stored list to MicroblogFragment_.setEntries when run, so the entry
 * update can be queued and done later.
 */
package pl.brivinor.wykop.fragments;

import java.util.List;

class MicroblogFragmentUpdater implements Runnable {

    final MicroblogFragment_ microblogFragment;
    final List list;

    MicroblogFragmentUpdater(final MicroblogFragment_ microblogFragment, final List list) {
        this.microblogFragment = microblogFragment;
        this.list = list;
    }

    @Override
    public void run() {
        microblogFragment.setEntries(list);
    }
}
