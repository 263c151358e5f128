package pl.brivinor.wykop.activities;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ProfilesRecyclerAdapter;

/**
 * Lists the users who buried a link, with their reasons. The link id arrives as the EXTRA_LINK_ID
 * ("LINK_ID") extra. The screen of DigsActivity, with its own title, URL, row click and callback.
 */
public class BuriesActivity extends DigsActivity {

    @Override
    int titleId() {
        return R.string.link_reports;
    }

    @Override
    ProfilesRecyclerAdapter.OnItemClickListener itemClickListener() {
        return new BuriesItemClickListener(this);
    }

    @Override
    String url() {
        return "https://a.wykop.pl/link/reports/" + linkId + "/appkey,YOUR_APP_KEY,page," + page;
    }

    @Override
    FutureCallback<Response<String>> callback() {
        return new BuriesResponseCallback(this);
    }
}
