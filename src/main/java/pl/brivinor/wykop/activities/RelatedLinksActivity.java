/*
 * Loads the links related to one link page by page and appends them to a RelatedLinkAdapter.
 * prepare() copies the injected mLinkId into linkId, sets up the toolbar and swipe layout, adds a
 * footer view and starts the first request. The reply is handed to RelatedLinksResponseCallback.
 * addMoreItems is marked @UiThread, and the subclass posts it to the main looper.
 */
package pl.brivinor.wykop.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.RelatedLinkAdapter;
import pl.brivinor.wykop.models.Relatedlink;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * Lists the links related to one link (mLinkId). Views and the extra are supplied by the annotated
 * subclass, which calls prepare() once views are bound.
 */
@EActivity(R.layout.activity_list_observable)
public class RelatedLinksActivity extends WykopBaseActivity {

    Toolbar toolbar;
    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeLayout;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;
    /**
     * Filled by the subclass from the "mLinkId" extra; stays 0 when the extra is absent.
     */
    @Extra
    int mLinkId;

    /**
     * Working copy used to build the URLs; set from mLinkId in prepare().
     */
    int linkId;
    RelatedLinkAdapter adapter;
    View placeholderView;
    List<Relatedlink> links = new ArrayList<>();
    int page = 1;

    @AfterViews
    public void prepare() {
        // Copied here, so a later change to mLinkId only affects requests after prepare() runs
        // again.
        linkId = mLinkId;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.related_links);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeLayout);
        links.clear();
        // The footer view returned by addFooterDivider is kept in placeholderView.
        placeholderView = addFooterDivider(listView);
        loadLinks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    final void loadLinks() {
        // For linkId 42 and page 2 the path is /link/related/42/ and the URL ends with ",page,2"
        // before any userkey.
        String url = "https://a.wykop.pl/link/related/" + linkId + "/appkey,YOUR_APP_KEY,page," + page;
        // userkey must be appended before signing, because apisign covers the final URL.
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();
        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new RelatedLinksResponseCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Relatedlink> links) {
        adapter.add(links);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets paging only; linkId and the adapter contents are left as they are.
        page = 1;
        loadLinks();
    }
}
