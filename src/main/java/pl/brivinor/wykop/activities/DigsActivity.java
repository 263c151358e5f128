/*
 * Shows a plain list of profiles for one link. onCreate binds the views, reads the link id, sets
 * up the toolbar and the adapter, and calls load() once. load() fetches url() with Ion and passes
 * the response to the callback from callback(). BuriesActivity changes the screen by overriding
 * these hooks: the title, the row click, the URL and the callback. A pull to refresh resets page
 * to 1 and loads again.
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

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.ProgressBarFooter;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * Lists the users who dug a link. The link id arrives as the EXTRA_LINK_ID ("LINK_ID") extra.
 * BuriesActivity is the same screen for the users who buried it: it overrides the title, the URL,
 * the row click and the callback.
 */
public class DigsActivity extends WykopBaseActivity {

    public final static String EXTRA_LINK_ID = "LINK_ID";

    Toolbar toolbar;
    RecyclerView mRecyclerView;
    ProgressBar mUiProgressBar;
    SwipeRefreshLayout mUiSwipeLayout;
    RelativeLayout mUiErrorLayout;
    TextView mUiErrorText;
    ProfilesRecyclerAdapter adapter;
    int linkId;
    int page = 1;

    ProgressBarFooter footer = new ProgressBarFooter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_observable_recycler);
        mRecyclerView = (RecyclerView) findViewById(R.id.main_list);
        mUiProgressBar = (ProgressBar) findViewById(R.id.main_progressbar);
        mUiSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.main_swipe_container);
        mUiErrorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        mUiErrorText = (TextView) findViewById(R.id.error_text);

        // When the extra is missing the link id is 0, and it goes into the URL as is.
        linkId = getIntent().getIntExtra(EXTRA_LINK_ID, 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title comes from titleId(), so a subclass's override already applies here.
            getSupportActionBar().setTitle(getString(titleId()));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setSwipeRefreshLayout(mUiSwipeLayout, false, 0);

        adapter = new ProfilesRecyclerAdapter(this);
        // The row click listener comes from the hook and is set before the adapter is attached, so
        // every row click reaches the subclass's listener.
        adapter.setOnItemClickListener(itemClickListener());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // This is the only load made on creation; after that, loads come from onRefresh.
        load();
    }

    int titleId() {
        return R.string.link_diggers;
    }

    ProfilesRecyclerAdapter.OnItemClickListener itemClickListener() {
        return new DigsItemClickListener(this);
    }

    String url() {
        // This URL has no page part; page appears only in BuriesActivity's URL.
        return "https://a.wykop.pl/link/digs/" + linkId + "/appkey,YOUR_APP_KEY";
    }

    FutureCallback<Response<String>> callback() {
        return new DigsResponseCallback(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen, but the item is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    final void load() {
        // url() is read once, so the signed string and the requested URL are identical. The
        // apisign header is the MD5 of the app secret followed by that exact URL.
        String url = url();
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(callback());
    }

    @Override
    public void onRefresh() {
        // page is reset before load(), so in BuriesActivity's URL a refresh starts again from page
        // 1.
        page = 1;
        load();
    }
}
