/*
 * Shows top-rated links for one of three periods held in period: today, the week, or a chosen year
 * and month. prepare fills the year list, lays out the screen with setTopLayout, and either loads
 * the first page or, for the month view, sets up the year and month spinners with their selection
 * listeners. Menu items switch the period by calling resetList, changing period, then loading or
 * setting up the spinners, and laying out again. loadPage builds a signed request with Ion and
 * hands the response to TopFragmentLinksResultCallback. Further pages are appended through
 * addMoreItems, and loading marks a later page in flight.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity;
import pl.brivinor.wykop.adapters.LinkAdapter;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_top)
public class TopFragment extends WykopBaseFragment {

	@ViewById(R.id.main_list)ListView listView;
	@ViewById(R.id.main_progressbar)ProgressBar progressBar;
	@ViewById(R.id.error_layout)RelativeLayout errorLayout;
	@ViewById(R.id.error_text)TextView errorText;
	@ViewById(R.id.top_spinners_layout)LinearLayout spinnersLayout;
	@ViewById(R.id.top_spinner_year)Spinner yearSpinner;
	@ViewById(R.id.top_spinner_month)Spinner monthSpinner;
	
	int currentYear,spinnerYearPosition,spinnerMonthPosition;
	View footerDivider;
	LinkAdapter adapter;
	/**
	 * Chooses the time span: 0 today, 1 week, 2 year and month; loadPage, setTopLayout and
	 * getFragmentTitle all switch on it.
	 */
	int period = 0;
	ArrayList<Link> links = new ArrayList<Link>();
	boolean loading = false;
	int page = 1;
	/**
	 * Labels currently offered by the month spinner; setupMonthSpinner and showDecemberOnly refill
	 * it.
	 */
	ArrayList<String> monthNames = new ArrayList<String>();
	/**
	 * Years from 2005 up to the current year as strings, oldest first, so the last index is the
	 * current year.
	 */
	ArrayList<String> years = new ArrayList<String>();
	/**
	 * Month numbers as text; index i holds month i+1.
	 */
	ArrayList<String> monthNumbers = new ArrayList<String>();
	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to the instance being
	 * destroyed.
	 */
	private static TopFragment currentInstance;
	
	/**
	 * Returns new instance of fragment
	 */
	public static TopFragment newInstance() {
		TopFragment fr = new TopFragment_();
		return fr;
	}
	
	/**
	 * Returns attached instanche of fragment
	 */
	public static TopFragment getInstance() {
		return currentInstance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentInstance = this;
	}

	@Override
	public void onDestroy() {
		if (currentInstance == this)
			currentInstance = null;
		super.onDestroy();
	}

	/**
	 * Prepare components
	 */
	@AfterViews
	public void prepare() {
		footerDivider = addFooterDivider(listView);
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int yearsDiff = currentYear - 2005;
		// The bound is inclusive, so the current year is listed: a yearsDiff of 3 runs i from 0 to
		// 3 and adds four years starting at 2005.
		for(int  i = 0; i <= yearsDiff;i++) {
			years.add((2005+i)+"");
		}

		// Layout is applied before loading so padding and spinner visibility already match the
		// period.
		setTopLayout();
		
		switch (period){
			case 0: loadPage(null,null); break;
			case 1: loadPage(null,null); break;
			// The month view needs a year and month, so no page is loaded here; the spinners are
			// prepared instead.
			case 2: setupYearSpinner(); break;
		}
		
		initActionBarAutoHide();
		enableActionBarAutoHide(listView,spinnersLayout);

	}
	private void setupYearSpinner() {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, years);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(adapter);
		
		// Selecting the last entry starts on the current year.
		yearSpinner.setSelection(years.size()-1);
		
        yearSpinner.setOnItemSelectedListener(new TopFragmentYearSelectListener(this));	            
        
        monthSpinner.setOnItemSelectedListener(new TopFragmentMonthSelectListener(this));
	}

    /**
     * Replaces the month choices with December alone and selects it.
     */
    final void showDecemberOnly(){
    	monthNames.clear();
		monthNames.add("grudzień");
		ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, monthNames);
	    ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    monthSpinner.setAdapter(ad);
        monthSpinner.setSelection(0);
    }
	
	/**
	 * months is how many names to show from January and must be 0 to 12, else allMonthNames.get throws;
	 * e.g. 3 gives styczeń, luty, marzec.
	 */
	void setupMonthSpinner(int months) {
		    // monthNames is emptied first so the spinner offers exactly the requested number of
		    // months.
		    monthNames.clear();
		    monthNumbers.add("1");
		    monthNumbers.add("2");
		    monthNumbers.add("3");
		    monthNumbers.add("4");
		    monthNumbers.add("5");
		    monthNumbers.add("6");
		    monthNumbers.add("7");
		    monthNumbers.add("8");
		    monthNumbers.add("9");
		    monthNumbers.add("10");
		    monthNumbers.add("11");
		    monthNumbers.add("12");
		    
		    ArrayList<String> allMonthNames = new ArrayList<String>();
		    allMonthNames.add("styczeń");
		    allMonthNames.add("luty");
		    allMonthNames.add("marzec");
		    allMonthNames.add("kwiecień");
		    allMonthNames.add("maj");
		    allMonthNames.add("czerwiec");
		    allMonthNames.add("lipiec");
		    allMonthNames.add("sierpień");
		    allMonthNames.add("wrzesień");
		    allMonthNames.add("październik");
		    allMonthNames.add("listopad");
		    allMonthNames.add("grudzień");
		    
		    for(int  i = 0; i < months;i++) {
		    	monthNames.add(allMonthNames.get(i));
		    }

		    	ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, monthNames);
			    ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			    monthSpinner.setAdapter(ad);
		        // Each rebuild of the spinner starts from January.
		        monthSpinner.setSelection(0);

	}
	
	
	final void attachScrollListener(){
		listView.setOnScrollListener(new TopFragmentScrollListener(this));
	}
	
	/**
	 * Loads page with links
	 *
	 */
	final void loadPage(String year,String month){
		
		String url = "";
		
		// Periods 0 and 1 query the search endpoint for promoted links sorted by diggs, with when
		// set to today or week; period 2 uses the top-by-date path and needs year and month, which
		// the other periods pass as null.
		if(period==0){
			url = "https://a.wykop.pl/search/links/when,today,sort,diggs,what,promoted,appkey,"+ "YOUR_APP_KEY" +",page,"+page;
		}else if(period==1){
			url = "https://a.wykop.pl/search/links/when,week,sort,diggs,what,promoted,appkey,"+ "YOUR_APP_KEY" +",page,"+page;
		}else if(period==2){
			url = "https://a.wykop.pl/Top/Date/"+year + "/"+month+"/appkey,"+ "YOUR_APP_KEY" +",page,"+page;
		}
		
		if(mWykopApplication.isLogged()){
			url += ",userkey,"+mWykopApplication.getUserKey();
		}
		
		// Added after userkey and before signing, because the signature covers the final URL.
		url += ",spoiler,true";
		
		// The first page does not set loading; only later pages are marked in flight.
		if (page > 1) {
			loading = true;
		}
	
		
		Ion.with(mActivity)
			.load(url)
			.setHeader("apisign",EncryptUtil.encryptString("YOUR_APP_SECRET"+url, "MD5"))
			.asString()
			.withResponse()
			.setCallback(new TopFragmentLinksResultCallback(this));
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
		String title = "";
		switch(period){
			// A period outside 0 to 2 leaves the title empty.
			case 0: title = mActivity.getString(R.string.title_top_day); break;
			case 1: title = mActivity.getString(R.string.title_top_week); break;
			case 2: title = mActivity.getString(R.string.title_top_month); break;
		}
		return title;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_top, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_from_day) {
			mActivity.getSupportActionBar().setTitle(R.string.title_top_day);
			// The title is set even if the period is unchanged, but the list is reset and reloaded
			// only on a real change, so picking the current period keeps its items.
			if(period != 0){
				// resetList runs before period changes and before loading, so the new request
				// starts at page 1 with an empty list.
				resetList();
				period = 0;
				loadPage(null,null);
				setTopLayout();
			}
		}
		if (item.getItemId() == R.id.menu_from_week) {
			mActivity.getSupportActionBar().setTitle(R.string.title_top_week);
			if(period != 1){
				resetList();
				period = 1;
				loadPage(null,null);
				setTopLayout();
			}
		}
		if (item.getItemId() == R.id.menu_from_month) {
			mActivity.getSupportActionBar().setTitle(R.string.title_top_month);
			if(period != 2){
				resetList();
				period = 2;
				// No loadPage here; the month view waits on the spinners.
				setupYearSpinner();
				setTopLayout();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	public void setTopLayout(){
		switch(period){
			case 0: 
				spinnersLayout.setVisibility(View.GONE);
				// Top padding equals the action bar height in pixels.
				listView.setPadding(0, mActivity.getSupportActionBar().getHeight(), 0, 0);
				break;
			case 1:
				spinnersLayout.setVisibility(View.GONE); listView.setPadding(0, mActivity.getSupportActionBar().getHeight(), 0, 0);
				break;
			case 2: 
				spinnersLayout.setVisibility(View.VISIBLE);
				((MainFragmentActivity)mActivity).showToolbar();
				((MainFragmentActivity)mActivity).showToolBarHeaderView(spinnersLayout);
				// 48dp for the spinner bar converted to pixels, so at a display density of 2 this
				// is 96 pixels, added to the action bar height.
				int titlebarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
				listView.setPadding(0, titlebarHeight + mActivity.getSupportActionBar().getHeight(), 0, 0);
				break;
		}
	}	
	
	private void resetList(){
		page = 1;
		links.clear();
		// The null check covers the case where no adapter has been set yet.
		if (adapter != null)
				adapter.notifyDataSetChanged();
		loading = false;
		listView.setVisibility(ListView.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// The footer divider is added back only when absent, so repeated resets do not stack
		// dividers.
		if(listView.getFooterViewsCount()==0){
			footerDivider = addFooterDivider(listView);
		}
		// Removing the scroll listener keeps the old one from firing while the list is being
		// reset.
		listView.setOnScrollListener(null);
	}
	
}
