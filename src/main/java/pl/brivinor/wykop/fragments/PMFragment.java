/*
 * Shows the conversation list in a swipe-to-refresh list. prepare runs once the views are bound:
 * it wires item click and long-click listeners and starts the first load. loadConversations and
 * deleteConversation each build an API URL, add a signature header and send it with Ion. They hand
 * the string response to PMLoadCallback or PMRefreshCallback. A static field exposes the live
 * instance through getInstance, and the static deleteConversation helper lets listeners start a
 * delete. Pull-to-refresh and the refresh menu item both call loadConversations again.
 */
package pl.brivinor.wykop.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.ConversationsListAdapter;
import pl.brivinor.wykop.models.ConversationsList;
import pl.brivinor.wykop.tools.EncryptUtil;

@EFragment(R.layout.fragment_main_observable)
public class PMFragment
    extends WykopBaseFragment
{
    /**
     * Holds the fragment that most recently ran onCreate until it is destroyed; null otherwise.
     */
    private static PMFragment instance;
    ConversationsListAdapter adapter;
    ArrayList<ConversationsList> conversations = new ArrayList<ConversationsList>();
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.main_list)
    ListView listView;
    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;
    @ViewById(R.id.error_text)
    TextView errorText;

    // Lets listeners outside this class start deleting a conversation.
    static void deleteConversation( PMFragment fragment, String conversationId )
    {
        // Forwards to the private method, which only code inside this class could otherwise call.
        fragment.deleteConversation( conversationId );
    }

    public static PMFragment newInstance()
    {
        return new PMFragment_();
    }

    public static PMFragment getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Set after super.onCreate finishes. A second instance created later replaces the first.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared only if no newer instance has taken over, so destroying an old fragment does not
        // wipe the reference to the live one.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @AfterViews
    public void prepare()
    {
        // Registers the swipe container with the base class before any load starts.
        setSwipeRefreshLayout( swipeRefreshLayout );

        // The listeners receive this fragment, so they can call back into it. The load itself is
        // an asynchronous Ion request, so the long-click listener below is attached before any
        // result comes back.
        listView.setOnItemClickListener(new PMItemClickListener(this));
        loadConversations();

        listView.setOnItemLongClickListener( new PMItemLongClickListener( this ) );
    }

    private void loadConversations()
    {
        // The user key is appended only when logged in. Anything added to the URL must be added
        // before the header below, because the signature covers the final URL.
        String url = "https://a.wykop.pl/pm/conversationslist/appkey,YOUR_APP_KEY";
        if( mWykopApplication.isLogged() )
        {
            url += ",userkey," + mWykopApplication.getUserKey();
        }
        Builders.Any.B apiBuilder = Ion.with( mActivity )
                .load( url );
        // apisign is the MD5 digest, through EncryptUtil, of the secret followed by the exact
        // request URL.
        apiBuilder.setHeader( "apisign",
                EncryptUtil.encryptString( "YOUR_APP_SECRET" + url, "MD5" ) );
        // withResponse gives the callback the HTTP response as well as the body string.
        apiBuilder.asString()
                .withResponse()
                .setCallback( new PMLoadCallback( this ) );
    }

    private void deleteConversation( String conversationId )
    {
        // The conversation id goes straight into the path, followed by the same key segments as
        // the list request.
        String url = "https://a.wykop.pl/Pm/DeleteConversation/" + conversationId + "/appkey,YOUR_APP_KEY";

        if( mWykopApplication.isLogged() )
        {
            url += ",userkey," + mWykopApplication.getUserKey();
        }
        // Unlike loadConversations, this binds the request to the fragment instead of the
        // activity. PMRefreshCallback receives the result.
        Builders.Any.B apiBuilder = Ion.with( this )
                .load( url );
        apiBuilder.setHeader( "apisign",
                EncryptUtil.encryptString( "YOUR_APP_SECRET" + url, "MD5" ) );
        apiBuilder.asString()
                .withResponse()
                .setCallback( new PMRefreshCallback( this ) );
    }

    @Override
    public boolean onBackPressed()
    {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();

        // Pops one back-stack entry and reports the press as handled. With an empty stack it
        // returns false, so the caller deals with the press.
        if( fragmentManager.getBackStackEntryCount() > 0 )
        {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        super.onCreateOptionsMenu( menu, inflater );
        inflater.inflate( R.menu.refresh, menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if( item.getItemId() == pl.brivinor.wykop.R.id.menu_refresh )
        {
            // Shows the spinner before reloading, since choosing the menu item does not show it
            // the way a pull gesture does. Every item, refresh included, still goes to super, and
            // its result is returned.
            swipeRefreshLayout.setRefreshing( true );
            onRefresh();
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public String getFragmentTitle()
    {
        return mActivity.getString( R.string.title_pm );
    }

    @Override
    public void onRefresh()
    {
        // Reloads the whole list; no paging state is kept here.
        loadConversations();
    }
}
