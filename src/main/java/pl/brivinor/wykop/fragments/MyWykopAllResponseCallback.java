package pl.brivinor.wykop.fragments;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import pl.brivinor.wykop.adapters.MyWykopAdapter;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of the all-entries feed, either replacing the list or appending to it.
 */
class MyWykopAllResponseCallback
    implements FutureCallback<Response<String>>
{

    final MyWykopAllFragment fragment;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    MyWykopAllResponseCallback(MyWykopAllFragment allFragment)
    {
        fragment = allFragment;
        page = allFragment.page;
    }

    @Override
    public void onCompleted(Exception exception, Response<String> response)
    {
        // Indicators stop first, so every outcome, including failure, ends the loading state.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        if (exception == null)
        {
            // Non-200 responses on the first page show the error layout.
            if (response.getHeaders().code() == 200)
            {
                // An error body inside a 200 response shows its message in place of data.
                if (JsonHelper.getErrorJson(response.getResult()) != null)
                {
                    Log.getInstance().e("ex", "" + response.getResult());
                    fragment.loading = false;
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else
                {
                    // page moves one past the page this answer holds. The answer to page 1 replaces
                    // the entries and the adapter.
                    fragment.page = page + 1;
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    if (page == 1)
                    {
                        fragment.entries.clear();
                        fragment.entries = JsonHelper.getMywykopFromJson(response.getResult());
                        fragment.adapter = new MyWykopAdapter(fragment.mActivity, fragment.entries);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.attachScrollListener();
                    } else
                    {
                        ArrayList<Mywykop> moreEntries = JsonHelper.getMywykopFromJson(response.getResult());
                        // An empty later page marks the end. The footer spinner is removed and its
                        // reference cleared.
                        if (moreEntries.size() > 0)
                        {
                            fragment.addMoreItems(moreEntries);
                        } else
                        {
                            fragment.listView.removeFooterView(fragment.footerDivider);
                            fragment.footerDivider = null;
                            return;
                        }
                    }
                }
            } else
            {
                fragment.loading = false;
                if (fragment.page == 1)
                {
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else
        {
            // Network exceptions are logged; on the first page the error layout is shown.
            Log.getInstance().e("e", "" + exception);
            fragment.loading = false;
            if (fragment.page == 1)
            {
                fragment.errorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
    }
}
