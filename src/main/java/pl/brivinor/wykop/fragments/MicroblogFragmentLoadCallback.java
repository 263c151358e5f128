package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.EntryAdapter;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of microblog entries.
 */
class MicroblogFragmentLoadCallback  implements FutureCallback<Response<String>> {

    final MicroblogFragment microblogFragment;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    MicroblogFragmentLoadCallback(final MicroblogFragment microblogFragment) {
        this.microblogFragment = microblogFragment;
        this.page = microblogFragment.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        microblogFragment.progressBar.setVisibility(View.GONE);
        microblogFragment.swipeRefresh.setRefreshing(false);
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    microblogFragment.loading = false;
                    microblogFragment.errorLayout.setVisibility(View.VISIBLE);
                    microblogFragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    microblogFragment.page = page + 1;
                    microblogFragment.errorLayout.setVisibility(View.GONE);
                    microblogFragment.listView.setVisibility(View.VISIBLE);

                    // For the answer to page 1 the entries and adapter are replaced and the scroll
                    // listener is attached.
                    if (page == 1) {

                        microblogFragment.entries.clear();
                        microblogFragment.entries = JsonHelper.getEntryArray(result.getResult());

                        microblogFragment.adapter = new EntryAdapter(microblogFragment.mActivity, microblogFragment, microblogFragment.entries);
                        microblogFragment.listView.setAdapter(microblogFragment.adapter);

                        microblogFragment.attachScrollListener();
                        // The add button is shown only to a logged-in user.
                        if (microblogFragment.mWykopApplication.isLogged()) {
                            AnimationUtil.showFab(microblogFragment.fab);
                        }

                    } else {
                        ArrayList<Entry> newItems = JsonHelper.getEntryArray(result.getResult());

                        if (newItems.size() > 0) {
                            microblogFragment.addMoreItems(newItems);
                        } else {
                            // An empty later page means the feed has ended. The footer is removed
                            // and the field is cleared.
                            microblogFragment.listView.removeFooterView(microblogFragment.footerDivider);
                            microblogFragment.footerDivider = null;
                        }
                    }


                }
            } else {
                microblogFragment.loading = false;
                microblogFragment.errorLayout.setVisibility(View.VISIBLE);
                microblogFragment.errorText.setText(microblogFragment.mActivity.getString(R.string.error_connection));
            }
        } else {
            Log.getInstance().e("e", "" + e);
            microblogFragment.loading = false;
            microblogFragment.errorLayout.setVisibility(View.VISIBLE);
            microblogFragment.errorText.setText(microblogFragment.mActivity.getString(R.string.error_connection));

        }

    }
}
