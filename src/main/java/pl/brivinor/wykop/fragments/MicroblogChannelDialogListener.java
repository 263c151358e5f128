/*
 * Handles a pick in the channel dialog. It stores the chosen index, puts that channel's name in
 * the action bar, empties the list, switches the feed to the channel feed and reloads it.
 */
package pl.brivinor.wykop.fragments;

import android.content.DialogInterface;

import java.util.List;

import pl.brivinor.wykop.models.Channel;

class MicroblogChannelDialogListener implements DialogInterface.OnClickListener {

    final MicroblogFragment microblogFragment;
    final List channels;

    MicroblogChannelDialogListener(final MicroblogFragment microblogFragment, final List channels) {
        this.microblogFragment = microblogFragment;
        this.channels = channels;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int pos) {
        // pos indexes the same channels list the dialog was built from; the add-content listener
        // later reads channelIndex.
        microblogFragment.channelIndex = pos;
        microblogFragment.mActivity.getSupportActionBar().setTitle(((Channel) channels.get(pos)).getName());
        // The list is reset before refresh, so the channel feed starts from an empty list rather
        // than adding to the previous feed.
        microblogFragment.resetList();
        // switch to the channel feed
        microblogFragment.feedType = 5;
        microblogFragment.refresh();
    }

}
