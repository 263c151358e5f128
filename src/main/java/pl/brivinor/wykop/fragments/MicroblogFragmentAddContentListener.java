/*
 * Opens the add-content screen from the fragment's button. In the channel feed it starts a channel
 * entry carrying the id of the channel at channelIndex; any other feed type starts a plain entry.
 */
package pl.brivinor.wykop.fragments;

import android.view.View;

import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.models.enums.ContentType;

class MicroblogFragmentAddContentListener implements View.OnClickListener {

    final MicroblogFragment microblogFragment;

    MicroblogFragmentAddContentListener(final MicroblogFragment microblogFragment) {
        this.microblogFragment = microblogFragment;
    }

    @Override
    public void onClick(View view) {

        // feed type 5 is the channel feed
        if (microblogFragment.feedType == 5) {
            // This lookup needs channels loaded and channelIndex within range, which holds when
            // feedType 5 was set by the channel dialog after the list arrived.
            AddContentActivity_.intent(microblogFragment.mActivity).type(ContentType.NEW_CHANNEL_ENTRY).channelId(microblogFragment.channels.get(microblogFragment.channelIndex).getId()).start();
        } else {
            AddContentActivity_.intent(microblogFragment.mActivity).type(ContentType.NEW_ENTRY).start();
        }

    }

}
