/*
 * Lists the comments one user has written under links, with paging, swipe refresh and reload after
 * an edit. prepare sets up the toolbar and footer, empties the list and calls loadLinkComments.
 * loadLinkComments signs a request to the Comments endpoint for mLogin and the current page and
 * passes the response to ProfileLinkCommentsResponseCallback. Later pages set loadingMore, which
 * addMoreItems clears after appending the new comments, and onRefresh goes back to page 1.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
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
import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.EncryptUtil;

@EActivity(R.layout.activity_list_observable)
public class ProfileLinkCommentsActivity extends WykopBaseActivity {
    /* Result codes */
    public static final int REFRESH_CONTENT = 101;

    Toolbar toolbar;

    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;

    //receviving data
    @Extra
    String mLogin;
    /* Main objects */
    LinkCommentAdapter adapter;

    View footerView;
    /* Data containers */
    List<Comment> entries = new ArrayList<>();

    /* Support */
    boolean loadingMore = false;
    /**
     * Page number sent with each request, starting at 1 and reset only by onRefresh.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void prepare() {
        //prepare and set toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mLogin);
        getSupportActionBar().setSubtitle(getString(R.string.title_profile_comments));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeRefreshLayout);
        // Starting with an empty list keeps the firstid part out of the first request.
        entries.clear();
        //add footer divider to the list
        footerView = addFooterDivider(listView);
        //load data
        loadLinkComments();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without animation; the event still goes on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    void attachScrollListener() {
        listView.setOnScrollListener(new ProfileLinkCommentsScrollListener(this));
    }

    final void loadLinkComments() {
        // Past page 1, with comments loaded, the first comment's id is sent as firstid, so id 15
        // yields "firstid/15/"; otherwise the part is left out.
        String firstId = "";
        if(entries != null)
            if(entries.size() > 0 && page != 1)
                firstId = "firstid/"+entries.get(0).getId()+"/";

        String url = "https://a.wykop.pl/Profile/Comments/";
        url += mLogin+"/";
        // For login "someuser" on page 2 this gives
        // .../Profile/Comments/someuser/firstid/15/appkey,...,page,2,spoiler,true.
        url += firstId+"appkey,YOUR_APP_KEY";
        url += ",page,"+page;
        url += ",spoiler,true";

        // The session key is appended only for a logged-in user, ahead of signing.
        if(wykopApplication.isLogged())
            url += ",userkey,"+wykopApplication.getUserKey();

        //is the pagination thing
        if(page > 1)
            loadingMore = true;

        // The apisign header hashes the secret followed by the full URL, so every URL part must be
        // in place before it is computed.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileLinkCommentsResponseCallback(this));
    }


    @UiThread
    public void addMoreItems(List<Comment> newEntries) {
        // The whole batch is appended as received, with no date filter.
        adapter.add(newEntries);
        adapter.notifyDataSetChanged();
        // Resets the flag that pages after the first set in loadLinkComments.
        loadingMore = false;
    }

    @Override
    public void onRefresh() {
        // Page 1 also removes the firstid part from the next request.
        page = 1;
        loadLinkComments();
    }

    public void editEntry(Entry entry) {
        // Opens the editor in EDIT_ENTRY mode with the Entry under the "entry" key, asking for a
        // result with REFRESH_CONTENT.
        Intent intent = AddContentActivity_.intent(this).type(ContentType.EDIT_ENTRY).get();
        intent.putExtra("entry", entry);
        startActivityForResult(intent, REFRESH_CONTENT);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REFRESH_CONTENT && resultCode == RESULT_OK) {
            // The indicator is shown by hand because this reload did not come from a swipe.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
