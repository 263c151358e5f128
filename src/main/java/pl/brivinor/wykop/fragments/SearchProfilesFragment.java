/*
 * Searches user profiles and shows them in a swipe-refreshable list, along the same path as the
 * link search. setContent stores a static query and resets the list, then loadPage sends a signed
 * request with Ion to SearchProfilesResultCallback. Results arrive through addMoreItems. prepare
 * attaches SearchProfilesItemClickListener and, when a query is already stored, restarts the
 * search from an empty list. getInstance returns the instance most recently created and not yet
 * destroyed.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import pl.brivinor.wykop.adapters.ProfilesAdapter;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * Search profiles
 */
@EFragment(R.layout.fragment_main)
public class SearchProfilesFragment extends WykopBaseFragment {

	@ViewById(R.id.main_list)ListView listView;
	@ViewById(R.id.main_progressbar)ProgressBar progressBar;
	@ViewById(R.id.main_swipe_container)SwipeRefreshLayout swipeContainer;
	@ViewById(R.id.error_layout)RelativeLayout errorLayout;
	@ViewById(R.id.error_text)TextView errorText;
	@ViewById(R.id.error_info_text)TextView errorInfoText;
	
	View footerDivider;
	ProfilesAdapter adapter;
	ArrayList<Profile> profiles = new ArrayList<Profile>();
	/**
	 * Set only when a page after the first is requested, and cleared in addMoreItems.
	 */
	private boolean loading = false;
	int page = 1;
	/**
	 * Static and shared by all instances; it survives the fragment being recreated, which is why
	 * prepare can repeat the search.
	 */
	private static String query = null;
	private static SearchProfilesFragment currentInstance;
	
	/**
	 * Returns new instance of fragment
	 */
	public static SearchProfilesFragment newInstance() {
		SearchProfilesFragment fr = new SearchProfilesFragment_();
		return fr;
	}
	
	/**
	 * Returns attached instanche of fragment
	 */
	public static SearchProfilesFragment getInstance() {
		return currentInstance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
	}

	@Override
	public void onDestroy() {
		// Cleared only while it still refers to this instance, so a newer one is not lost.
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
		listView.setOnItemClickListener(new SearchProfilesItemClickListener(this));
		if(query!=null) {
			// page and the list are reset here as well, so a recreated view starts from page 1 and
			// not from stale results.
			page = 1;
			profiles.clear();
			loadPage();
		}
	}
	
	/**
	 * Setups search query and show progress
	 * @param query search query
	 */
	public void setContent(String query) {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(ListView.GONE);
		page = 1;
		profiles.clear();
		SearchProfilesFragment.query = query;

		if (profiles.size() == 0)
			loadPage();
		
	}
	
	/**
	 * Loads page with query
	 */
	private void loadPage(){
		
		// The URL carries no page parameter, so the request is the same whatever page holds; the
		// query travels only in the body field q and in the signature.
		String url = "https://a.wykop.pl/Search/Profiles"+"/appkey,"+ "YOUR_APP_KEY";
		if(mWykopApplication.isLogged()){
			url += ",userkey,"+mWykopApplication.getUserKey();
		}
		if (page > 1) {
			loading = true;
		}
	
		// The signature covers secret, URL and query, so it has to be computed after userkey is
		// appended.
		Ion.with(mActivity)
			.load(url)
			.setHeader("apisign",EncryptUtil.encryptString("YOUR_APP_SECRET"+url+query, "MD5"))
			.setBodyParameter("q", query)
			.asString()
			.withResponse()
			.setCallback(new SearchProfilesResultCallback(this));
	}	

	
	@UiThread
	public void addMoreItems(List<Profile> entries) {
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
		// Appending an empty string turns the activity title, a CharSequence, into a String.
		return mActivity.getTitle()+"";
	}

	@Override
	public void onRefresh(){
		// Resets only the page number before reloading; the profiles list is left as it is.
		page = 1;
		loadPage();
	}

	
}
