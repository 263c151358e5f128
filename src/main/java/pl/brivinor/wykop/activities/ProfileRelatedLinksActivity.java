/*
 * Shows a paged list of a user's related links. prepare puts the login in the toolbar title and a
 * fixed subtitle, clears the stored links and calls loadLinks. loadLinks builds a signed URL for
 * the current page and fetches it asynchronously into ProfileRelatedLinksResponseCallback.
 * addMoreItems appends a page to the adapter and clears loading, and onRefresh starts again from
 * page 1.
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

@EActivity (R.layout.activity_list_observable)
public class ProfileRelatedLinksActivity extends WykopBaseActivity {

    Toolbar toolbar;
    @ViewById (R.id.main_list)
    ListView listView;
    @ViewById (R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById (R.id.main_swipe_container)
    SwipeRefreshLayout swipeLayout;
    @ViewById (R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById (R.id.error_text)
    TextView errorText;
    @Extra
    String login;
    @Extra
    int linksType;

    RelatedLinkAdapter adapter;
    View footer;
    List<Relatedlink> links = new ArrayList<>();
    // True only while a page after the first is in flight; addMoreItems resets it.
    boolean loading = false;
    int page = 1;

    // Lets the response callback attach the scroll listener.
    static void attachScrollListener(ProfileRelatedLinksActivity activity) {
        activity.bindScrollListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void prepare() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which is used on the next lines.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(login);
        getSupportActionBar().setSubtitle(R.string.related_links);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeLayout);
        links.clear();
        footer = addFooterDivider(listView);
        loadLinks();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindScrollListener() {
        // Replaces any scroll listener the ListView already has.
        listView.setOnScrollListener(new RelatedLinksScrollListener(this));
    }

    final void loadLinks() {
        String firstid = "";
        // firstid comes from the first stored link and is sent only from page 2 onward with a
        // non-empty list.
        if (links != null && links.size() > 0 && page !=1)
            firstid = "firstid/" + links.get(0).getId() + "/";
        // Example: login "someone", page 2 and first id 7 give
        // ".../Profile/Related/someone/firstid/7/appkey,…,page,2", plus the user key when logged
        // in; no spoiler flag is added here.
        String url = "https://a.wykop.pl/Profile/Related/" + login + "/" + firstid
                + "appkey,YOUR_APP_KEY,page," + page;
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();
        if (page > 1) loading = true;
        // The header is computed from the secret followed by the finished URL, so nothing may be
        // appended after this; the reply comes back asynchronously.
        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileRelatedLinksResponseCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Relatedlink> links) {
        // Adds to the adapter's existing items, then clears loading once the list has been
        // notified.
        adapter.add(links);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 drops firstid from the next request; shown items stay until new data
        // replaces them.
        page = 1;
        loadLinks();
    }
}
