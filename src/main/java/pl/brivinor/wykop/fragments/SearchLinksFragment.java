/*
 * Runs a text search for links and shows the results in a list that can be refreshed by swiping.
 * setContent stores the query in a static field, resets paging and calls loadPage. loadPage sends
 * a signed request with Ion and passes the response to SearchLinksResultCallback, and results are
 * appended through addMoreItems. Because the query is static, an instance whose views are prepared
 * later reruns the last search by itself. The attached instance is tracked statically from
 * onCreate to onDestroy so other code can reach it through getInstance.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * Search links
 */
@EFragment(R.layout.fragment_main)
public class SearchLinksFragment extends WykopBaseFragment {

	@ViewById(R.id.main_list)ListView listView;
	@ViewById(R.id.main_progressbar)ProgressBar progressBar;
	@ViewById(R.id.main_swipe_container)SwipeRefreshLayout swipeContainer;
	@ViewById(R.id.error_layout)RelativeLayout errorLayout;
	@ViewById(R.id.error_text)TextView errorText;
	@ViewById(R.id.error_info_text)TextView errorInfoText;
	
	View footerDivider;
	LinkAdapter adapter;
	/**
	 * Results backing this fragment; setContent empties it before each new search.
	 */
	ArrayList<Link> links = new ArrayList<Link>();
	/**
	 * Set only while a page after the first is in flight, and cleared again in addMoreItems.
	 */
	boolean loading = false;
	int page = 1;
	/**
	 * Static, so it outlives any one fragment and is shared by every instance; prepare relies on
	 * it to repeat the previous search.
	 */
	private static String query = null;
	private static SearchLinksFragment currentInstance;
	
	/**
	 * Returns new instance of fragment
	 */
	public static SearchLinksFragment newInstance() {
		SearchLinksFragment fr = new SearchLinksFragment_();
		return fr;
	}
	
	/**
	 * Returns attached instanche of fragment
	 */
	public static SearchLinksFragment getInstance() {
		return currentInstance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
	}

	@Override
	public void onDestroy() {
		// Cleared only if it still points here, so a newer instance that already ran onCreate is
		// kept.
		if (currentInstance == this)
			currentInstance = null;
		super.onDestroy();
	}

	/**
	 * Prepare components
	 */
	@AfterViews
	public void prepare() {
		setSwipeRefreshLayout(swipeContainer, false);
		footerDivider = addFooterDivider(listView);
		// Without a stored query there is nothing to search for, so the list stays empty until
		// setContent is called.
		if(query!=null)
			loadPage();
	}
	
	final void attachScrollListener(){
		listView.setOnScrollListener(new SearchLinksScrollListener(this));
	}
	
	/**
	 * Setups search query and show progress
	 * @param query search query
	 */
	public void setContent(String query) {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(ListView.GONE);
		// Detached so scrolling cannot request another page while the new search is loading.
		listView.setOnScrollListener(null);
		page = 1;
		links.clear();
		SearchLinksFragment.query = query;
		
		Log.e("lol", "query "+query);
		
		if (links.size() == 0){
			loadPage();
			Log.e("lol", "refresh();");
		}
	}
	
	/**
	 * Loads page with query
	 */
	final void loadPage(){
		
		// page chooses which result page the API returns; setContent and onRefresh set it back to
		// 1.
		String url = "https://a.wykop.pl/Search/Index/appkey,YOUR_APP_KEY" +
				",page,"+page+",spoiler,true";
		
		if(mWykopApplication.isLogged()){
			url += ",userkey,"+mWykopApplication.getUserKey();
		}
		if (page > 1) {
			loading = true;
		}
	
		// The apisign header is the MD5 of the secret, the full URL and the query, so the URL must
		// be complete, userkey included, before this call.
		Ion.with(mActivity)
			.load(url)
			.setHeader("apisign",EncryptUtil.encryptString("YOUR_APP_SECRET"+url+query, "MD5"))
			.setBodyParameter("q", query)
			.asString()
			.withResponse()
			.setCallback(new SearchLinksResultCallback(this));
	}	

	
	@UiThread
	public void addMoreItems(List<Link> entries) {
		adapter.add(entries);
		adapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	public boolean onBackPressed() {
		FragmentManager fm = mActivity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		return false;
	}

	@Override
	public String getFragmentTitle() {
		return "";
	}

	@Override
	public void onRefresh(){
		// Only the page number is reset here; items already in the list are not cleared.
		page = 1;
		loadPage();
	}

	
}
