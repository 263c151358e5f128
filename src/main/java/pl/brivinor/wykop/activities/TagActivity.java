/*
 * Shows the entries of one tag in a paged list with pull-to-refresh, plus observe and block
 * controls and a button for a new entry. The tag comes from the mTag extra or, when the screen is
 * opened from a link, from the link path. refresh builds and signs the request for the current
 * page and hands the response to TagLoadCallback. New rows arrive through addMoreItems, which
 * clears the loading flag that refresh sets for later pages. page, loading, pendingItems and
 * requestedAtCount are package-visible, so the listener and callback objects built with this
 * activity can reach them.
 */
package pl.brivinor.wykop.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.MyWykopAdapter;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.models.TagInfo;
import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.EncryptUtil;

@EActivity(R.layout.activity_tag)
public class TagActivity extends WykopBaseActivity {

    @ViewById(R.id.microblog_entry_list)
    ListView entryList;

    @ViewById(R.id.microblog_entry_progressbar)
    ProgressBar progressBar;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeContainer;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    @Extra
    String mTag;

    MyWykopAdapter adapter;
    TagInfo tagInfo;

    @ViewById(R.id.top_layout)
    LinearLayout topLayout;

    @ViewById(R.id.follow_text)
    TextView followText;

    @ViewById(R.id.block_text)
    TextView blockText;

    @ViewById(R.id.fab)
    FloatingActionButton fab;

    Toolbar toolbar;

    private View footerDivider;

    /**
     * Both lists start empty; refresh uses the first element of pendingItems as the paging anchor.
     */
    ArrayList<Mywykop> items = new ArrayList<Mywykop>();
    ArrayList<Mywykop> pendingItems = new ArrayList<Mywykop>();

    boolean loading = false;
    int page = 1;
    /**
     * Row count when the scroll listener last asked for a page; a page that adds nothing asks no
     * further until the list grows.
     */
    int requestedAtCount = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Answers.getInstance().logCustom(new CustomEvent("Tag Viewed"));
    }

    @AfterViews
    public void prepare() {
        if(getIntent().getData() != null) {
            String []segments = getIntent().getData().toString().replace("\"", "").split("/");
            mTag = Uri.decode(segments[4]);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("#" + mTag);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeContainer, 14);

        footerDivider = addFooterDivider(entryList);

        refresh();
        // For a logged-in user the FAB is scaled to zero here; onRefresh later calls fab.show().
        if(wykopApplication.isLogged()) {
            AnimationUtil.scaleViewToZero(fab);
        }

        fab.setOnClickListener(new TagNewEntryClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Guests get no options menu, because returning false keeps it from being shown.
        if(wykopApplication.isLogged()) {
            getMenuInflater().inflate(R.menu.activity_tag, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        }
        else  if(item.getItemId() == R.id.menu_refresh) {
            // The menu refresh shows the spinner itself, since no swipe started it, then runs the
            // same reset as a pull.
            swipeContainer.setRefreshing(true);
            onRefresh();
        }
        return super.onOptionsItemSelected(item);
    }

    private void attachScrollListener() {
        entryList.setOnScrollListener(new TagScrollListener(this));
    }

    @Background
    public void refresh() {

        String firstId = "";
        // The firstid anchor is added only past the first page and only when pendingItems has
        // rows. Example: page 3 with a first pending id of 123 gives
        // .../tag/index/foo/firstid/123/appkey,...,page,3,spoiler,true.
        if(pendingItems != null && pendingItems.size() > 0 && page != 1) {
            firstId = "firstid/" + pendingItems.get(0).getId() + "/";
        }

        String url = "https://a.wykop.pl/tag/index/" + Uri.encode(mTag) + "/" + firstId + "appkey,YOUR_APP_KEY" + ",page," + page + ",spoiler,true";
        // The user key is appended before signing because apisign is the MD5 of the secret plus
        // the final URL; appending it afterwards would make the signature cover a different URL.
        if(wykopApplication.isLogged()) {
            url += ",userkey," + wykopApplication.getUserKey();
        }

        // Only later pages set loading; addMoreItems clears it once their rows are in.
        if(page > 1) {
            loading = true;
        }

        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5")).asString().withResponse()
                .setCallback(new TagLoadCallback(this));
    }

    public void setTopLayout() {
        topLayout.setVisibility(View.VISIBLE);

        // An observed tag dims the follow text and hides the block option; a blocked tag dims the
        // block text and hides follow. tagInfo and its meta must be set before this runs.
        if(tagInfo.getMeta().isIs_observed()) {
            followText.setTextColor(getResources().getColorStateList(R.color.text_white_to_transparent));
            blockText.setVisibility(TextView.GONE);
        }

        followText.setOnClickListener(new TagObserveClickListener(this));

        if(tagInfo.getMeta().isIs_blocked()) {
            blockText.setTextColor(getResources().getColorStateList(R.color.text_white_to_transparent));
            followText.setVisibility(TextView.GONE);
        }

        blockText.setOnClickListener(new TagBlockClickListener(this));

        // 48 dp is converted to pixels for this screen (96 px at density 2.0, for example), and
        // the action bar height is added, so the first row starts below that combined height.
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        entryList.setPadding(0, px + getSupportActionBar().getHeight(), 0, 0);
    }

    @UiThread
    public void addMoreItems(TagInfo tagInfo) {
        ArrayList<Mywykop> myWykopList = tagInfo.getMyWykopList();
        // adapter must already exist; the page's rows are appended and the list is redrawn.
        adapter.add(myWykopList);
        adapter.notifyDataSetChanged();
        loading = false;
    }

    @Override
    public void onRefresh() {
        // Resetting requestedAtCount to -1 lets paging request again, since the row count no
        // longer has to grow first.
        page = 1;
        requestedAtCount = -1;
        refresh();
        fab.show();
    }

    final void toggleObserve(boolean unobserve) {
        String method = "Observe";
        // The flag picks the API method, Unobserve when true, and is also handed to
        // TagObserveCallback.
        if(unobserve) {
            method = "Unobserve";
        }
        String url = "https://a.wykop.pl/Tag/" + method + "/" + Uri.encode(mTag) + "/appkey,YOUR_APP_KEY";
        if (wykopApplication.isLogged()) {
            url += ",userkey," + wykopApplication.getUserKey();
        }
        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5")).asString().withResponse().setCallback(new TagObserveCallback(this, unobserve));
    }

    /**
     * Follows the tag's first page: the ad service is not part of this build, so no ad is
     * requested or shown; the list starts paging on scroll.
     */
    void loadAds() {
        attachScrollListener();
    }

    final void toggleBlock(boolean unblock) {
        String method = "Block";
        // Same request shape as toggleObserve, with Block or Unblock as the method and the flag
        // passed to TagBlockCallback.
        if(unblock) {
            method = "Unblock";
        }
        String url = "https://a.wykop.pl/Tag/" + method + "/" + Uri.encode(mTag) + "/appkey,YOUR_APP_KEY";
        if (wykopApplication.isLogged()) {
            url += ",userkey," + wykopApplication.getUserKey();
        }
        Ion.with(this).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5")).asString().withResponse().setCallback(new TagBlockCallback(this, unblock));
    }

}
