/*
 * Activity that lists the most popular tags. Once PopularTagsActivity_ has bound the views,
 * prepare sets up the toolbar and swipe refresh, attaches an adapter over the shared tags list and
 * loads the first page. loadTags builds the tags/index url, adds the user key when logged in and
 * signs it; PopularTagsResponseCallback takes the response. Leaving by the up button or by back
 * plays no transition.
 */
package pl.brivinor.wykop.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.WykopTagsRecyclerAdapter;
import pl.brivinor.wykop.models.Tag;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * Lists the most popular tags (tags/index); tapping one opens its tag page.
 */
@EActivity(R.layout.activity_list_observable_recycler)
public class PopularTagsActivity extends WykopBaseActivity {

    @ViewById(R.id.main_list)
    RecyclerView recyclerView;

    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    /**
     * Found by id in prepare rather than injected.
     */
    Toolbar toolbar;

    /**
     * The adapter keeps the first list by reference: the response callback empties it before
     * adding the new page, so a refresh does not repeat the tags.
     */
    ArrayList<Tag> tags = new ArrayList<>();
    WykopTagsRecyclerAdapter adapter;

    @AfterViews
    public void prepare() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_popular_tags);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setSwipeRefreshLayout(swipeRefreshLayout, false, 0);

        // The adapter gets the same list object, not a copy.
        adapter = new WykopTagsRecyclerAdapter(this, tags);
        adapter.setOnItemClickListener(new PopularTagTapListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadTags();
    }

    final void loadTags() {
        // When logged in, ",userkey,<key>" is appended; this must happen before hashing, because
        // apisign covers the whole url.
        String url = "https://a.wykop.pl/tags/index/appkey,YOUR_APP_KEY";
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();

        // Asynchronous; the response, with its status, goes to PopularTagsResponseCallback.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new PopularTagsResponseCallback(this));
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole list and relies on the callback emptying it first.
        loadTags();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes with no exit animation but still returns super's result for the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition after the finish suppresses the exit animation.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
