package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of links for MainFragment.
 */
class MainFragmentLoadCallback implements FutureCallback<Response<String>> {

    final MainFragment mainFragment;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    MainFragmentLoadCallback(final MainFragment mainFragment) {
        this.mainFragment = mainFragment;
        this.page = mainFragment.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> result) {
        // Both spinners are stopped first, so they end on every path, including errors.
        mainFragment.progressBar.setVisibility(View.GONE);
        mainFragment.swipeRefreshLayout.setRefreshing(false);
        if (e == null) {
            if (result.getHeaders().code() == 200) {
                if (JsonHelper.getErrorJson(result.getResult()) != null) {
                    mainFragment.loadingMore = false;
                    mainFragment.errorLayout.setVisibility(View.VISIBLE);
                    mainFragment.errorText.setText(JsonHelper.getErrorJson(result.getResult()).getMessage());
                } else {
                    // page counts the pages already loaded, up to the one this answer holds.
                    mainFragment.page = page + 1;
                    mainFragment.errorLayout.setVisibility(View.GONE);
                    mainFragment.listView.setVisibility(View.VISIBLE);
                    // The first page replaces the items and the adapter. Later pages go through
                    // addMoreItems, even when they are empty.
                    if (page == 1) {

                        mainFragment.items.clear();
                        mainFragment.items = JsonHelper.getLinkArray(result.getResult());
                        mainFragment.adapter = new LinkAdapter(mainFragment.mActivity, mainFragment.items);
                        mainFragment.listView.setAdapter(mainFragment.adapter);

                    } else {

                        mainFragment.addMoreItems(JsonHelper.getLinkArray(result.getResult()));

                    }
                    // Set after the adapter: setting it runs onScroll at once, which must see
                    // this page, not the list it replaces.
                    mainFragment.initScrollListener();

                }
            } else {
                // A status other than 200 shows the same connection error as an exception does.
                // Here e is null, so the log records "null".
                Log.getInstance().e("e", "" + e);
                mainFragment.loadingMore = false;
                mainFragment.errorLayout.setVisibility(View.VISIBLE);
                mainFragment.errorText.setText(mainFragment.mActivity.getString(R.string.error_connection));
            }
        } else {
            Log.getInstance().e("e", "" + e);
            mainFragment.loadingMore = false;
            mainFragment.errorLayout.setVisibility(View.VISIBLE);
            mainFragment.errorText.setText(mainFragment.mActivity.getString(R.string.error_connection));
        }
    }
}
