/*
 * Lists the followers or followed users of a login in a RecyclerView, page by page. onCreate
 * inflates the layout, binds the views with ButterKnife, reads the LOGIN and PEOPLE_TYPE extras,
 * sets up the toolbar and wires the adapter with its click and scroll listeners before starting
 * the first load. loadPeople builds a signed URL for the current page and passes the reply to
 * ProfilePeopleResponseCallback, and onRefresh restarts from page 1.
 */
package pl.brivinor.wykop.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.ion.Ion;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;
import pl.brivinor.wykop.models.ProgressBarFooter;
import pl.brivinor.wykop.tools.EncryptUtil;

public class ProfilePeopleActivity extends WykopBaseActivity {

    Toolbar toolbar;
    @Bind(R.id.main_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.main_progressbar)
    ProgressBar mUiProgressBar;
    @Bind(R.id.main_swipe_container)
    SwipeRefreshLayout mUiSwipeLayout;
    @Bind(R.id.error_layout)
    RelativeLayout mUiErrorLayout;
    @Bind(R.id.error_text)
    TextView mUiErrorText;
    String login;
    int peopleType;
    ProfilesRecyclerAdapter adapter;
    /**
     * Keys callers must use; a missing type extra reads as 0, which is TYPE_PEOPLE_FOLLOWERS.
     */
    public final static String EXTRA_LOGIN = "LOGIN";
    public final static String EXTRA_PEOPLE_TYPE = "PEOPLE_TYPE";

    public final static int TYPE_PEOPLE_FOLLOWERS = 0;
    public final static int TYPE_PEOPLE_FOLLOWED = 1;

    boolean loading = false;
    int page = 1;

    ProgressBarFooter footer = new ProgressBarFooter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_list_observable_recycler);
        ButterKnife.bind(this);

        // Without extras, login stays null and peopleType stays 0, so the followers list is
        // requested.
        if (getIntent() != null && getIntent().getExtras() != null) {
            login = getIntent().getStringExtra(EXTRA_LOGIN);
            peopleType = getIntent().getIntExtra(EXTRA_PEOPLE_TYPE, 0);
        }

        String title = "";
        switch (peopleType) {
            case TYPE_PEOPLE_FOLLOWERS:
                title = getString(R.string.title_profile_followers);
                break;
            case TYPE_PEOPLE_FOLLOWED:
                title = getString(R.string.title_profile_followees);
                break;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // A null or empty login keeps the default title; the subtitle is set either way and is
            // empty for an unknown type.
            if (!TextUtils.isEmpty(login))
                getSupportActionBar().setTitle(login);
            getSupportActionBar().setSubtitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setSwipeRefreshLayout(mUiSwipeLayout, false, 0);
        LinearLayoutManager llm;

        adapter = new ProfilesRecyclerAdapter(this);
        adapter.setOnItemClickListener(new ProfilePeopleItemClickListener(this));

        llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
        // The scroll listener is given the same LinearLayoutManager instance that the RecyclerView
        // uses.
        mRecyclerView.addOnScrollListener(new ProfilePeopleScrollListener(this, llm));
        loadPeople();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    final void loadPeople() {
        loading = false;
        String type = "";
        switch (peopleType) {
            case TYPE_PEOPLE_FOLLOWERS:
                type = "Profile/Followers";
                break;
            case TYPE_PEOPLE_FOLLOWED:
                type = "Profile/Followed";
                break;
        }

        String url = "https://a.wykop.pl/" + type + "/" + login + "/appkey,YOUR_APP_KEY,page," + page;

        // The signature covers exactly this URL; the reply arrives later in
        // ProfilePeopleResponseCallback.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfilePeopleResponseCallback(this));
    }


    @Override
    public void onRefresh() {
        // Sets the next request to the first page; the adapter's current items are not touched
        // here.
        page = 1;
        loadPeople();
    }
}
