/*
 * Shows one link and its comments. The link id comes from extras, or from a web URL in the intent
 * data, which overrides the extra. prepare runs once the views are bound: it sets up the toolbar,
 * the swipe-to-refresh layout and the RecyclerView adapter, then calls loadLink. loadLink sends a
 * signed request whose response goes to LinkLoadCallback, and loadComments does the same for
 * comments through LinkCommentsLoadCallback. The field link stays null until it is assigned
 * elsewhere, so menu actions that need it bail out and loadLink falls back to mLinkId. The refresh
 * menu item, pull-to-refresh and a successful add-comment result all clear the list and reload the
 * link.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkCommentRecyclerAdapter;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.UrlResolver;

@EActivity(R.layout.activity_list_observable_recycler_fab)
public class LinkNewActivity extends WykopBaseActivity {

    /**
     * Request code for the add-comment screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int ADD_CONTENT = 100;

    /**
     * Not bound with the other views; prepare looks it up itself before installing it as the
     * action bar.
     */
    Toolbar toolbar;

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
     * Link to show. prepare may overwrite it with an id parsed from the intent's URL, because
     * extras are read before prepare runs.
     */
    @Extra
    int mLinkId;
    /**
     * Comment to move to, taken from extras or from UrlResolver.getCommentId on the parsed URL.
     */
    @Extra
    int moveToCommentId;

    LinkCommentRecyclerAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * While this is null, loadLink uses mLinkId and the link-dependent menu items return false.
     */
    Link link;
    private Menu menu;

    List<Comment> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the custom event every time the activity is created.
        Answers.getInstance().logCustom(new CustomEvent("Link Viewed"));
    }

    /**
     * Runs after the layout's views are bound, so recyclerView, swipeRefreshLayout and the other
     * view fields are usable here.
     */
    @AfterViews
    public void prepare(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeRefreshLayout, false, 0);
            // Only URL-based launches are parsed; a plain extras launch keeps mLinkId as injected.
            if (getIntent().getData() != null) {
                String[] split = getIntent().getData().toString().split("/");

                if (split[3].equalsIgnoreCase("i")) {
                    if (split[5].equalsIgnoreCase("comments")) {
                        mLinkId = Integer.parseInt(split[6]);
                    } else if (split[5].equalsIgnoreCase("wykopali")) {
                        mLinkId = Integer.parseInt(split[6]);
                        Intent intent = new Intent(this, DigsActivity.class);
                        intent.putExtra("LINK_ID", mLinkId);
                        startActivity(intent);
                    } else if (split[5].equalsIgnoreCase("zakopali")) {
                        mLinkId = Integer.parseInt(split[6]);
                        Intent intent = new Intent(this, BuriesActivity.class);
                        intent.putExtra("LINK_ID", mLinkId);
                        startActivity(intent);
                    } else if (split[5].equalsIgnoreCase("powiazane")) {
                        mLinkId = Integer.parseInt(split[6]);
                        startActivity(RelatedLinksActivity_.intent(this).mLinkId(mLinkId).get());
                    } else {
                        mLinkId = Integer.parseInt(split[5]);
                    }
                } else {
                    // Other URLs take the second path segment as the id, so the URL needs at least
                    // five parts after splitting.
                    mLinkId = Integer.parseInt(split[4]);
                }

                Integer commentId = UrlResolver.getCommentId(split);

                if (commentId != null) {
                    this.moveToCommentId = commentId;
                }
            }

            // Stores a true flag under "linkId_<id>" only after parsing, so the key uses the final
            // id; commit writes synchronously.
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(LinkNewActivity.this).edit();
            pref.putBoolean("linkId_" + mLinkId, true);
            pref.commit();

            // The adapter is attached before loadLink so that the load callbacks have a list to
            // fill.
            adapter = new LinkCommentRecyclerAdapter(this);
            adapter.setOnItemClickListener(new LinkItemClickListener(this));
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            loadLink();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu layout depends on the login state at the time the menu is inflated.
        if(wykopApplication.isLogged()){
            getMenuInflater().inflate(R.menu.activity_link, menu);
        } else {
            getMenuInflater().inflate(R.menu.activity_link_beta, menu);
        }
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.menu_add_entry) {
            // Returns false without calling super while the link has not loaded.
            if(link == null){
                return false;
            }
            // Uses mLinkId rather than link.getId(), unlike the other link actions.
            Intent intent = AddContentActivity_.intent(this).type(ContentType.NEW_LINK_COMMENT).mLinkId(mLinkId).get();
            startActivityForResult(intent, ADD_CONTENT);
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.menu_link_diggers) {
            if(link == null){
                return false;
            }
            Intent intent = new Intent(this, DigsActivity.class);
            intent.putExtra("LINK_ID", link.getId());
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_link_reports) {
            if(link == null){
                return false;
            }
            Intent intent = new Intent(this, BuriesActivity.class);
            intent.putExtra("LINK_ID", link.getId());
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_related_links) {
            if(link == null){
                return false;
            }
            startActivity(RelatedLinksActivity_.intent(this).mLinkId(link.getId()).get());
        } else if (item.getItemId() == R.id.menu_refresh) {
            // Same path as pull-to-refresh: clear the list, then reload the link.
            onRefresh();
        } else if(item.getItemId() == R.id.menu_share && link != null) {
            shareUrl(link.getUrl());
        }

        // Every handled item except the null-link bail-outs also reaches super, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the local comments list and the adapter's items; the subclass posts this to the main
     * thread.
     */
    @UiThread
    public void clearListView() {
        if (comments != null) {
            comments.clear();
        }

        adapter.clearItems();
    }

    /**
     * Same steps as onRefresh, used after content has been added.
     */
    public void refreshActivity() {
        clearListView();
        loadLink();
    }

    void loadLink() {
        // Prefers the loaded link's id. With link null and mLinkId 42 the path becomes
        // "/link/index/42/appkey,...,spoiler,true".
        String url = "https://a.wykop.pl/link/index/" + ((link != null) ? (link.getId() + "") : (mLinkId + "")) + "/appkey,YOUR_APP_KEY,spoiler,true";

        // The user key must be appended before signing, because the signature covers the complete
        // URL.
        if(wykopApplication.isLogged()){
            url += ",userkey," + wykopApplication.getUserKey();
        }

        // The apisign header is the MD5 of the secret concatenated with the final URL, so any
        // later change to url would break the signature match.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_API_SECRET" + url, "MD5"))
                .asString().withResponse().setCallback(new LinkLoadCallback(this));
    }


    /**
     * Needs link to be non-null, since it dereferences link.getId(). It uses the same URL-building
     * and signing scheme as loadLink.
     */
    final void loadComments() {
        String url = "https://a.wykop.pl/link/comments/" + link.getId() + "/appkey,YOUR_APP_KEY,spoiler,true";

        if(wykopApplication.isLogged()){
            url += ",userkey," + wykopApplication.getUserKey();
        }

        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_API_SECRET" + url, "MD5"))
                .asString().withResponse().setCallback(new LinkCommentsLoadCallback(this));
    }


    /**
     * Pull-to-refresh handler.
     */
    @Override
    public void onRefresh() {
        clearListView();
        loadLink();
    }

    /**
     * Does not call super; it shows the refresh spinner before reloading, so the user sees
     * progress while the new comment is fetched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_CONTENT) {
            if (resultCode == RESULT_OK) {
                swipeRefreshLayout.setRefreshing(true);
                refreshActivity();
            }
        }
    }
}
