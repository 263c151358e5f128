/*
 * Shows the ranking in a RecyclerView. onCreate binds the views by hand, sets up the toolbar and
 * the list, then loads the first page. Paging state lives in page and isLoading. These fields are
 * package-visible, so the scroll listener and the response callback created here, which both
 * receive this activity, can reach them. loadPage always fetches the current value of page, and
 * onRefresh restarts from 1.
 */
package pl.brivinor.wykop.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.ProgressBarFooter;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * The users' ranking, page by page: scrolling to the end loads the next page and a tap opens the
 * user's profile.
 */
public class RankingActivity extends WykopBaseActivity {

    Toolbar toolbar;
    RecyclerView mRecyclerView;
    ProgressBar mUiProgressBar;
    SwipeRefreshLayout mUiSwipeLayout;
    RelativeLayout mUiErrorLayout;
    TextView mUiErrorText;
    ProfilesRecyclerAdapter adapter;

    boolean isLoading = false;
    int page = 1;

    ProgressBarFooter footer = new ProgressBarFooter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which return null without a layout.
        setContentView(R.layout.activity_list_observable_recycler);
        mRecyclerView = (RecyclerView) findViewById(R.id.main_list);
        mUiProgressBar = (ProgressBar) findViewById(R.id.main_progressbar);
        mUiSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.main_swipe_container);
        mUiErrorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        mUiErrorText = (TextView) findViewById(R.id.error_text);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() can return null, so the title and up button are set only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_ranking);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setSwipeRefreshLayout(mUiSwipeLayout, false, 0);

        adapter = new ProfilesRecyclerAdapter(this);
        adapter.setOnItemClickListener(new RankingItemClickListener(this));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
        // The listener gets the same LinearLayoutManager instance that is set on the list.
        mRecyclerView.addOnScrollListener(new RankingScrollListener(this, llm));
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen; the item is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    final void loadPage() {
        // Cleared while a request runs; the response re-arms it when a page came back full.
        isLoading = false;
        // page is read at call time: page 3 gives a URL ending ",page,3", followed by
        // ",userkey,<key>" when logged in.
        String url = "https://a.wykop.pl/rank/index/appkey,YOUR_APP_KEY,page," + page;
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();

        // The apisign header is computed from the secret prefixed to the complete URL, so userkey
        // must be appended before this point; the reply arrives together with its response data in
        // RankingResponseCallback.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new RankingResponseCallback(this));
    }

    @Override
    public void onRefresh() {
        // Resets only the page number before reloading; the adapter is not cleared in this method.
        page = 1;
        loadPage();
    }
}
