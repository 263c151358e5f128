/*
 * Shows a paged list of one user's links of one kind, chosen by the linksType extra: added,
 * published, commented, digged or buried. prepare puts the login in the toolbar title and the kind
 * in the subtitle, then calls loadLinks. loadLinks builds a signed API URL for the current page
 * and fetches it asynchronously, and ProfileLinksResponseCallback receives the reply. addMoreItems
 * appends a page to the adapter and clears loading, and onRefresh goes back to page 1.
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
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.EncryptUtil;

@EActivity (R.layout.activity_list_observable)
public class ProfileLinksActivity extends WykopBaseActivity {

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

    // Values of linksType; each one picks both the subtitle in prepare and the path segment in
    // loadLinks, and any other value leaves both empty.
    public final static int TYPE_LINKS_ADDED = 0;
    public final static int TYPE_LINKS_PUBLISHED = 1;
    public final static int TYPE_LINKS_COMMENTED = 2;
    public final static int TYPE_LINKS_DIGGED = 3;
    public final static int TYPE_LINKS_BURIED = 4;

    LinkAdapter adapter;
    View footer;
    List<Link> links = new ArrayList<>();
    // Set only while a page after the first is being fetched; addMoreItems clears it once the
    // items are appended.
    boolean loading = false;
    // One-based page number sent to the API; page 1 also means no firstid is sent.
    int page = 1;

    // Lets the response callback attach the scroll listener.
    static void attachScrollListener(ProfileLinksActivity activity) {
        activity.bindScrollListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void prepare() {
        String linksTypeString = "";
        switch (linksType) {
            case TYPE_LINKS_ADDED:
                linksTypeString = getString(R.string.title_profile_links_added);
                break;
            case TYPE_LINKS_PUBLISHED:
                linksTypeString = getString(R.string.title_profile_links_published);
                break;
            case TYPE_LINKS_COMMENTED:
                linksTypeString = getString(R.string.title_profile_links_commented);
                break;
            case TYPE_LINKS_DIGGED:
                linksTypeString = getString(R.string.title_profile_links_digged);
                break;
            case TYPE_LINKS_BURIED:
                linksTypeString = getString(R.string.title_profile_links_buried);
                break;
        }
        // The toolbar has to be installed with setSupportActionBar before getSupportActionBar is
        // used below.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(login);
        getSupportActionBar().setSubtitle(linksTypeString);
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
        // Passing 0, 0 after finish removes the exit animation.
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
        // ListView holds a single scroll listener, so a second call replaces the earlier
        // LinksScrollListener.
        listView.setOnScrollListener(new LinksScrollListener(this));
    }

    final void loadLinks() {
        String type = "";
        switch (linksType) {
            case TYPE_LINKS_ADDED:
                type = "Added";
                break;
            case TYPE_LINKS_PUBLISHED:
                type = "Published";
                break;
            case TYPE_LINKS_COMMENTED:
                type = "Commented";
                break;
            case TYPE_LINKS_DIGGED:
                type = "Digged";
                break;
            case TYPE_LINKS_BURIED:
                type = "Buried";
                break;
        }
        String firstid = "";
        // The first stored link's id is added as firstid only from page 2 onward and only when
        // links is non-empty.
        if (links != null && links.size() > 0 && page != 1)
            firstid = "firstid/" + links.get(0).getId() + "/";
        // Example: type Added, login "someone", page 2 and first id 42 give
        // ".../Profile/Added/someone/firstid/42/appkey,…,page,2". The user key is appended when
        // logged in, then ",spoiler,true".
        String url = "https://a.wykop.pl/Profile/" + type + "/" + login + "/" + firstid
                + "appkey,YOUR_APP_KEY,page," + page;
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();
        url += ",spoiler,true";
        // Fetches of page 1 leave loading false, so only follow-up pages mark the list as busy.
        if (page > 1) loading = true;
        // apisign is computed from the secret followed by the complete URL, so every parameter
        // must be appended before this point. The callback fires after loadLinks has returned.
        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileLinksResponseCallback(this));
    }

    @UiThread
    public void addMoreItems(List<Link> links) {
        // Appends to what the adapter already holds; loading goes false only after the adapter has
        // been notified.
        adapter.add(links);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public void onRefresh() {
        // Only resets the page, so the next request sends no firstid; items already shown are not
        // cleared here.
        page = 1;
        loadLinks();
    }
}
