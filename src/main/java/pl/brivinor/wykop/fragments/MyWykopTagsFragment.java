/*
 * Shows the tags the user observes in a pull-to-refresh list and lets them stop observing one.
 * prepare runs once the views are bound: it empties the tag list, starts the signed load request
 * and attaches item listeners that receive this fragment. Results arrive asynchronously in
 * MyWykopTagsLoadCallback. onRefresh repeats the load without clearing, and unobserveTag sends a
 * signed request whose response goes to MyWykopTagsRefreshCallback. The static instance field
 * exposes the live fragment to other code.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.PopularTagsActivity_;
import pl.brivinor.wykop.adapters.TagsAdapter;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main)
public class MyWykopTagsFragment
        extends WykopBaseFragment {
    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to this fragment, so
     * destroying an older instance after a newer one was created leaves the newer one reachable.
     */
    private static MyWykopTagsFragment instance;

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
    TagsAdapter adapter;

    ArrayList<String> tags = new ArrayList<>();

    public MyWykopTagsFragment() {
    }

    public static MyWykopTagsFragment newInstance() {
        return new MyWykopTagsFragment_();
    }

    public static MyWykopTagsFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @AfterViews
    public void prepare() {
        setSwipeRefreshLayout(swipeRefreshLayout, false);

        tags.clear();
        loadTags();

        listView.setOnItemClickListener(new MyWykopTagsItemClickListener(this));
        listView.setOnItemLongClickListener(new MyWykopTagsItemLongClickListener(this));
    }

    private void loadTags() {
        // The user key segment is added only when logged in; the signature below is taken over
        // whichever URL results.
        String url = null;
        if (mWykopApplication.isLogged()) {
            url = "https://a.wykop.pl/user/tags/appkey,YOUR_APP_KEY,userkey," + mWykopApplication.getUserKey();
        } else {
            url = "https://a.wykop.pl/user/tags/appkey,YOUR_APP_KEY";
        }

        // Request signature: MD5 of the app secret followed by the full URL
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
        Ion.with(mActivity)
                .load(url)
                .setHeader("apisign", sign)
                .asString()
                .withResponse()
                .setCallback(new MyWykopTagsLoadCallback(this));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_tags, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_whatshot) {
            PopularTagsActivity_.intent(getActivity()).start();
            // Zero resource ids turn off the enter and exit animations; the item is still passed
            // on to super.
            getActivity().overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getFragmentTitle() {
        // Appending an empty string converts the CharSequence title to a String, and yields "null"
        // if there is no title.
        return mActivity.getTitle() + "";
    }

    @Override
    public void onRefresh() {
        // Unlike prepare, this does not clear tags before requesting.
        loadTags();
    }

    void unobserveTag(String tag) {
        // The signature must be computed after the optional user key is appended, because it
        // covers the exact final URL.
        String url = "https://a.wykop.pl/Tag/Unobserve/" + tag + "/appkey,YOUR_APP_KEY";
        if (mWykopApplication.isLogged()) {
            url += ",userkey," + mWykopApplication.getUserKey();
        }
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");

        Ion.with(MyWykopTagsFragment.this)
                .load(url)
                .setHeader("apisign", sign)
                .asString()
                .withResponse()
                .setCallback(new MyWykopTagsRefreshCallback(this));
    }
}
