/*
 * Handles the reply listing the channels the user follows. It closes the progress dialog first. On
 * a good body it stores the channels on the fragment, and if there are any it shows the channel
 * picker. The picker's listener and the add-content button later look channels up by channelIndex.
 * Error bodies, an empty list, non-200 codes and exceptions each end in an error dialog.
 */
package pl.brivinor.wykop.fragments;

import android.app.ProgressDialog;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Channel;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.JsonHelper;

class MicroblogChannelsCallback implements FutureCallback<Response<String>> {

    final MicroblogFragment microblogFragment;
    final ProgressDialog progressDialog;

    MicroblogChannelsCallback(final MicroblogFragment microblogFragment, final ProgressDialog progressDialog) {
        this.microblogFragment = microblogFragment;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onCompleted(Exception e, Response<String> result) {

        // The progress dialog may be absent, so it is cancelled only when given.
        if(progressDialog != null) {
            progressDialog.cancel();
        }
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    ErrorUtil.showErrorDialog(microblogFragment.getActivity(), JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // The list is stored on the fragment before the dialog opens, so index lookups
                    // made later read the same list the user chose from.
                    microblogFragment.channels = Channel.getChannelArrayFromJson(result.getResult());
                    if (microblogFragment.channels.size() > 0) {
                        microblogFragment.showChannelDialog(microblogFragment.channels);
                    } else {
                        // A fixed message is shown when the parsed channel list is empty.
                        ErrorUtil.showErrorDialog(microblogFragment.getActivity(),  "Nie obserwujesz żadnego kanału");
                    }

                }
            } else {
                // A non-200 status shows the same connection-error dialog as a transport
                // exception.
                ErrorUtil.showErrorDialog(microblogFragment.getActivity(), microblogFragment.mActivity.getString(R.string.error_connection));
            }
        } else {
            ErrorUtil.showErrorDialog(microblogFragment.getActivity(), microblogFragment.mActivity.getString(R.string.error_connection));

        }
    }

}
