package pl.brivinor.wykop.activities;

import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.adapters.MyWykopAdapter;
import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;

/**
 * Handles one page of tag content. page is raised only after a successful page. A value of 2 after
 * the raise counts as the first page: the list is rebuilt, not appended to.
 */
class TagLoadCallback implements FutureCallback<Response<String>> {
    final TagActivity tagActivity;
    /** The page this request asked for; an answer that overlaps another reads it, not the shared count. */
    final int page;

    TagLoadCallback(TagActivity tagActivity) {
        this.tagActivity = tagActivity;
        this.page = tagActivity.page;
    }

    @Override
    public void onCompleted(Exception e, Response<String> response) {
        // The progress bar and refresh indicator are hidden on every outcome, including failures and non-200 replies.
        tagActivity.progressBar.setVisibility(View.GONE);
        tagActivity.swipeContainer.setRefreshing(false);
        if (e == null) {
            if (response.getHeaders().code() == 200) {
                tagActivity.progressBar.setVisibility(View.GONE);

                // API errors inside a 200 body are shown in place of the list, and page stays
                // unchanged.
                if (JsonHelper.getErrorJson(response.getResult()) != null) {
                    tagActivity.loading = false;
                    tagActivity.errorLayout.setVisibility(View.VISIBLE);
                    tagActivity.errorText.setText(JsonHelper.getErrorJson(response.getResult()).getMessage());
                } else {
                    tagActivity.page = page + 1;
                    tagActivity.errorLayout.setVisibility(View.GONE);
                    tagActivity.entryList.setVisibility(View.VISIBLE);

                    if(page == 1) {
                        if(tagActivity.wykopApplication.isLogged()) {
                            AnimationUtil.showFab(tagActivity.fab);
                        }

                        // The old lists are emptied before the first page's data replaces them.
                        tagActivity.pendingItems.clear();
                        tagActivity.items.clear();
                        tagActivity.tagInfo = JsonHelper.getTagInfoFromJson(response.getResult());

                        if(tagActivity.getWykopApplication().isLogged()) {
                            tagActivity.setTopLayout();
                        } else {
                            // Without the logged-in top layout, the list padding is removed.
                            tagActivity.entryList.setPadding(0,0,0,0);
                        }

                        // The new adapter wraps pendingItems. Later pages go through addMoreItems.
                        tagActivity.pendingItems = tagActivity.tagInfo.getMyWykopList();
                        tagActivity.adapter = new MyWykopAdapter(tagActivity, tagActivity.pendingItems);
                        tagActivity.entryList.setAdapter(tagActivity.adapter);
                        tagActivity.loadAds();
                    } else {
                        tagActivity.addMoreItems(JsonHelper.getTagInfoFromJson(response.getResult()));
                    }
                }
            } else {
                tagActivity.loading = false;
            }
        } else {
            // Network failures are only logged. Nothing is shown to the user.
            tagActivity.loading = false;
            Log.getInstance().e("e", "" + e);
        }
    }
}
