/*
 * Displays one link and its comments. prepare resolves the link id, either from an opened URL or
 * from the intent extras, and then loadLink requests the link from the API and hands the response
 * to LinkCommentsCallback. buildLinkDetails turns the loaded link field into a header view above
 * the comments ListView and wires the tag, source, favorite, dig and report listeners. The
 * favorite, dig, cancel and bury requests are built the same way as loadLink and signed with an
 * MD5 apisign header over the secret plus the full URL, so a URL must be complete before it is
 * signed. A refresh, whether from a swipe, the menu or a successful ADD_CONTENT result, clears the
 * shared comments list and calls loadLink again.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.LinkCommentAdapter;
import pl.brivinor.wykop.models.BuryReason;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;
import pl.brivinor.wykop.tools.UrlResolver;
import pl.brivinor.wykop.views.TagsView;

/**
 * Shows a single link with its details and comments.
 */
@EActivity(R.layout.activity_microblog_entry)
public class LinkActivity extends WykopBaseActivity {

    /**
     * Request code for AddContentActivity; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    public static final int ADD_CONTENT = 100;

    @ViewById(R.id.microblog_entry_list)
    ListView listView;
    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter over comments; clearListView checks it for null before notifying it, so it may be
     * unset at that point.
     */
    LinkCommentAdapter commentAdapter;
    Toolbar toolbar;
    View unusedView;
    /**
     * Header built from the loaded link; once added it takes position 0 of listView and shifts
     * every comment position by one.
     */
    View linkDetailsView;
    @ViewById(R.id.microblog_entry_progressbar)
    ProgressBar progressBar;
    /**
     * Id of the link to request; prepare overwrites it when the activity is opened from a URL, and
     * loadLink uses it only while link is still null.
     */
    @Extra
    int mLinkId;
    /**
     * Comment to move to, taken from the extra or from the opened URL; it stays 0 when neither
     * supplies one.
     */
    @Extra
    int moveToCommentId;
    /**
     * Loaded link, null until assigned; several menu actions return false while it is null.
     */
    Link link;
    boolean detailsLoaded = false;
    private Menu optionsMenu;
    /**
     * Comment list that clearListView empties in place and findCommentPosition searches.
     */
    List<Comment> comments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a custom analytics event on every creation, which includes recreation after a
        // configuration change.
        Answers.getInstance().logCustom(new CustomEvent("Link Viewed"));

    }

    /**
     * Runs after the views are bound; mLinkId must be resolved before loadLink, because loadLink
     * builds its URL from that id.
     */
    @AfterViews
    public void prepare() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setSwipeRefreshLayout(swipeRefreshLayout);
        // Opened from a URL: read the link id from its path
        if (getIntent().getData() != null) {
            try {
                String[] links = getIntent().getData().toString().split("/");
                if (links[3].equalsIgnoreCase("i")) {
                    if (links[5].equalsIgnoreCase("comments")) {
                        mLinkId = Integer.parseInt(links[6]);
                    } else if (links[5].equalsIgnoreCase("wykopali")) {
                        mLinkId = Integer.parseInt(links[6]);
                        Intent intent = new Intent(this, DigsActivity.class);
                        intent.putExtra("LINK_ID", mLinkId);
                        startActivity(intent);
                    } else if (links[5].equalsIgnoreCase("zakopali")) {
                        mLinkId = Integer.parseInt(links[6]);
                        Intent intent = new Intent(this, BuriesActivity.class);
                        intent.putExtra("LINK_ID", mLinkId);
                        startActivity(intent);
                    } else if (links[5].equalsIgnoreCase("powiazane")) {
                        mLinkId = Integer.parseInt(links[6]);
                        startActivity(RelatedLinksActivity_.intent(this).mLinkId(mLinkId).get());
                    } else {
                        mLinkId = Integer.parseInt(links[5]);
                    }
                } else {
                    mLinkId = Integer.parseInt(links[4]);
                }
                // A comment id found in the same segments replaces the extra; a null result leaves
                // the extra as it was passed.
                Integer parsedCommentId = UrlResolver.getCommentId(links);
                if (parsedCommentId != null)
                    moveToCommentId = parsedCommentId;
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // A path too short for the indexes used, or an id that is not a number, ends the
                // activity before any request is sent.
                finish();
                return;
            }
        }
        loadLink();

        // Stores true under the key linkId_<id>, for example linkId_456, using the id resolved
        // above; commit writes it synchronously.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("linkId_" + mLinkId, true);
        editor.commit();
    }

    /**
     * Reads link throughout, so it needs link to be set. At the end it adds the header to listView
     * and refreshes the menu titles with the link's counts.
     */
    void buildLinkDetails() {
        LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        linkDetailsView = lf.inflate(R.layout.view_link_details_old, null);
        RelativeLayout feedRoot = (RelativeLayout) linkDetailsView.findViewById(R.id.list_item_feed_content);
        RoundedImageView sexView = (RoundedImageView) linkDetailsView.findViewById(R.id.avatar_sex);
        TextView linkTitle = (TextView) linkDetailsView.findViewById(R.id.list_item_link_title);
        TextView linkDesc = (TextView) linkDetailsView.findViewById(R.id.list_item_feed_footer_desc);
        ImageView image = (ImageView) linkDetailsView.findViewById(R.id.avatar_image);
        TextView letter = (TextView) linkDetailsView.findViewById(R.id.avatar_first_letter);
        TextView login = (TextView) linkDetailsView.findViewById(R.id.avatar_login);
        TextView date = (TextView) linkDetailsView.findViewById(R.id.avatar_date);
        TextView desc = (TextView) linkDetailsView.findViewById(R.id.list_item_feed_comment);
        ImageView embed = (ImageView) linkDetailsView.findViewById(R.id.list_item_entry_embed);
        RelativeLayout feedCommentLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.list_item_feed_comment_layout);
        RelativeLayout embedLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.list_item_entry_embed_layout);
        TextView embedTitle = (TextView) linkDetailsView.findViewById(R.id.list_item_embed_youtube_title);
        TextView embedDescription = (TextView) linkDetailsView.findViewById(R.id.list_item_embed_youtube_description);
        ImageView embedThumb = (ImageView) linkDetailsView.findViewById(R.id.list_item_embed_youtube_thumb);
        RelativeLayout info_container = (RelativeLayout) linkDetailsView.findViewById(R.id.link_info_container);
        TextView info_body = (TextView) linkDetailsView.findViewById(R.id.link_info_body);
        TagsView tagsView = (TagsView) linkDetailsView.findViewById(R.id.link_details_tags_view);
        tagsView.setActivity(this);
        RelativeLayout voteLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.link_vote_layout);
        ImageView voteIcon = (ImageView) linkDetailsView.findViewById(R.id.link_vote_icon);
        TextView voteCount = (TextView) linkDetailsView.findViewById(R.id.link_vote);
        RelativeLayout favoriteLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.feed_favorite_layout);
        ImageView favoriteIcon = (ImageView) linkDetailsView.findViewById(R.id.feed_favorite_icon);
        RelativeLayout digLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.feed_dig_layout);
        ImageView digIcon = (ImageView) linkDetailsView.findViewById(R.id.feed_dig_icon);
        RelativeLayout reportLayout = (RelativeLayout) linkDetailsView.findViewById(R.id.feed_report_layout);
        ImageView reportIcon = (ImageView) linkDetailsView.findViewById(R.id.feed_report_icon);

        // The same Roboto Medium typeface is applied to both the title and the description.
        final Typeface boldRoboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface lightRoboto = boldRoboto;
        linkTitle.setTypeface(boldRoboto);
        linkDesc.setTypeface(lightRoboto);
        linkTitle.setText(Html.fromHtml(link.getTitle()));
        try {
            String host = new URL(link.getSource_url()).getAuthority();
            String link_url = new URL(link.getSource_url()).getProtocol() + "://" + host;
            tagsView.addLinkView(this, host, link_url);
        } catch (MalformedURLException ignored) {
        }
        linkDesc.setVisibility(View.GONE);
        if (isDarkThemeEnabled()) {
            //noinspection deprecation
            linkDesc.setTextColor(getResources().getColor(getResourcesController().getColorAccent()));
        }
        // Tags arrive as one space-separated string, so "a b" yields two tags.
        tagsView.addTags(link.getTags().split(" "));
        tagsView.setOnTagSelectedListener(new LinkTagSelectedListener(this));
        tagsView.setOnLinkSelectedListener(new LinkSourceSelectedListener(this));
        if (link.getInfo() != null) {
            info_container.setVisibility(View.VISIBLE);
            info_body.setText(link.getInfo().getBody());
            // Any info color other than "green" gets the orange background.
            if (!link.getInfo().getColor().equals("green")) {
                //noinspection deprecation
                info_container.setBackgroundColor(getResources().getColor(R.color.orange));
            }
            if (link.getInfo().getBody().contains("http")) {
                final String linkToOpen = link.getInfo().getBody().substring(link.getInfo().getBody().indexOf("http")).split("\\s+")[0];
                info_container.setOnClickListener(new OpenBrowserClickListener(this, linkToOpen));
            }
        }

        login.setText(link.getAuthor());
        date.setText(DateUtil.getAgoText(link.getDate()));
        desc.setText(Html.fromHtml(link.getDescription()));

        login.setTextColor(Profile.getColor(link.getAuthor_group()));
        voteCount.setText("" + link.getVote_count());

        // Favorite controls appear only for a logged-in user. The icon follows isUser_favorite,
        // with a dark icon when the tylko_nocny preference is set.
        if (getWykopApplication().isLogged()) {
            if (link.isUser_favorite()) {
                favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled);
            } else if (getSharedPref().getBoolean("tylko_nocny", false))
                favoriteIcon.setImageResource(R.drawable.icon_favorite_dark);
            else
                favoriteIcon.setImageResource(R.drawable.icon_favorite);
        } else {
            favoriteLayout.setVisibility(View.GONE);
        }

        // Only the exact values "male" and "female" show the colored badge; any other value hides
        // it.
        if (link.getAuthor_sex().equals("male")) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setBackgroundColor(getResources().getColor(R.color.sex_male));
            sexView.setImageBitmap(null);
        } else if (link.getAuthor_sex().equals("female")) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setBackgroundColor(getResources().getColor(R.color.sex_female));
            sexView.setImageBitmap(null);
        } else {
            sexView.setVisibility(View.GONE);
        }

        // A user_vote of "dig" draws the dig button green and "bury" draws the report button red.
        // Any other value draws both neutral, in dark variants when tylko_nocny is set. Logged-out
        // users get neither button.
        if (getWykopApplication().isLogged()) {
            if (link.getUser_vote().equals("dig")) {
                digIcon.setImageResource(R.drawable.ic_action_good_dark);

                digLayout.setBackgroundResource(R.drawable.background_vote_green_button);
            } else if (link.getUser_vote().equals("bury")) {
                reportIcon.setImageResource(R.drawable.ic_action_bad_dark);

                reportLayout.setBackgroundResource(R.drawable.background_minus_red);
            } else {
                if (getSharedPref().getBoolean("tylko_nocny", false)) {
                    digLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                    reportLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                    digIcon.setImageResource(R.drawable.ic_action_good_dark);
                    reportIcon.setImageResource(R.drawable.ic_action_bad_dark);
                } else {
                    digLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                    reportLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                    digIcon.setImageResource(R.drawable.ic_action_good);
                    reportIcon.setImageResource(R.drawable.ic_action_bad);
                }
            }
        } else {
            digLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        }

        // Any provider other than "other" gets an embed box whose title and thumbnail
        // getLinkEmbedDetails fills and whose click opens the source URL.
        if (!link.getSourceProvider().equals("other")) {
            embedLayout.setVisibility(View.VISIBLE);
            getLinkEmbedDetails(link, embedTitle, embedThumb);
            embedDescription.setText(link.getSourceProvider());

            embedLayout.setOnClickListener(new OpenSourceUrlClickListener(this));
        }

        feedRoot.setOnClickListener(new OpenSourceLinkClickListener(this));

        if (!TextUtils.isEmpty(link.getAuthor_avatar())) {
            // Avatar quality preference: "1" loads the low-resolution image, "2" (the default) the
            // medium one and "3" the full size. Any other value shows the author's first letter,
            // upper-cased, on an accent background instead of downloading.
            String qualifier = getSharedPref().getString("avatars_quality", "2");
            if (qualifier.equals("1")) {
                letter.setVisibility(View.GONE);
                downloadImage(link.getAuthor_avatar_lo(), image);
            } else if (qualifier.equals("2")) {
                letter.setVisibility(View.GONE);
                downloadImage(link.getAuthor_avatar_med(), image);
            } else if (qualifier.equals("3")) {
                letter.setVisibility(View.GONE);
                downloadImage(link.getAuthor_avatar(), image);
            } else {
                letter.setVisibility(View.VISIBLE);
                letter.setText(link.getAuthor().substring(0, 1).toUpperCase());
                //noinspection deprecation
                image.setBackgroundColor(getResources().getColor(getResourcesController().getColorAccent()));

                image.setImageBitmap(null);
            }

            // The click and touch-highlight listeners are attached only when an avatar URL exists;
            // an empty one hides the image entirely.
            image.setOnClickListener(new AuthorProfileClickListener(this));
            image.setVisibility(View.VISIBLE);
            image.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            image.setVisibility(View.GONE);
        }


        favoriteLayout.setOnClickListener(new FavoriteClickListener(this, favoriteLayout, favoriteIcon));

        digLayout.setOnClickListener(new VoteOrUnvoteClickListener(this, digLayout, digIcon, reportLayout, reportIcon));

        reportLayout.setOnClickListener(new VoteOrBuryClickListener(this, reportLayout, reportIcon, digLayout, digIcon));

        // updateMenuTitles does nothing if the options menu has not been created yet.
        detailsLoaded = true;
        listView.addHeaderView(linkDetailsView);
        updateMenuTitles();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Logged-in users get activity_link and others get activity_link_beta; the menu is kept so
        // that updateMenuTitles can rename its items later.
        if (wykopApplication.isLogged())
            getMenuInflater().inflate(R.menu.activity_link, menu);
        else
            getMenuInflater().inflate(R.menu.activity_link_beta, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_add_entry) {
            // Actions that need the loaded link return false while link is still null, for example
            // before the first response arrives.
            if (link == null) {
                return false;
            }
            // Started for result with ADD_CONTENT, so a posted comment triggers a reload in
            // onActivityResult.
            startActivityForResult(AddContentActivity_.intent(this).type(ContentType.NEW_LINK_COMMENT).mLinkId(mLinkId).get(), ADD_CONTENT);
        } else if (item.getItemId() == R.id.menu_link_diggers) {
            if (link == null) {
                return false;
            }
            Intent intentDig = new Intent(this, DigsActivity.class);
            intentDig.putExtra("LINK_ID", link.getId());
            startActivity(intentDig);
        } else if (item.getItemId() == R.id.menu_link_reports) {
            if (link == null) {
                return false;
            }
            Intent intentBury = new Intent(this, BuriesActivity.class);
            intentBury.putExtra("LINK_ID", link.getId());
            startActivity(intentBury);
        } else if (item.getItemId() == R.id.menu_related_links) {
            if (link == null) {
                return false;
            }
            startActivity(RelatedLinksActivity_.intent(this).mLinkId(link.getId()).get());
        } else if (item.getItemId() == R.id.menu_refresh) {
            onRefresh();
        } else if (item.getItemId() == R.id.menu_share) {
            if (link != null) {
                shareUrl(link.getUrl());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends each count in parentheses, so a vote count of 12 gives the diggers title followed by
     * "(12)".
     */
    private void updateMenuTitles() {
        if (optionsMenu != null && link != null) {
            // Show the counts in the menu titles
            optionsMenu.findItem(R.id.menu_link_diggers).setTitle(getString(R.string.link_diggers) + " (" + link.getVote_count() + ")");
            optionsMenu.findItem(R.id.menu_link_reports).setTitle(getString(R.string.link_reports) + " (" + link.getReport_count() + ")");
            optionsMenu.findItem(R.id.menu_related_links).setTitle(getString(R.string.link_relatedlinks) + " (" + link.getRelated_count() + ")");
        }
    }

    /**
     * Clears the shared list in place, so the adapter shows an empty list once it is notified.
     */
    @UiThread
    public void clearListView() {
        if (comments != null)
            comments.clear();
        if (commentAdapter != null)
            commentAdapter.notifyDataSetChanged();
    }

    public void refreshActivity() {
        clearListView();
        loadLink();
    }

    /**
     * Uses the loaded link's id once link is set and mLinkId before that; with mLinkId 456 and no
     * link the request goes to link/index/456. The userkey is appended before signing, because
     * apisign is an MD5 over the secret followed by the exact final URL.
     */
    void loadLink() {
        String urlString = "https://a.wykop.pl/link/index/" + ((link != null) ? ("" + link.getId()) : (mLinkId + ""))
                + "/appkey,YOUR_APP_KEY,spoiler,true";
        if (wykopApplication.isLogged())
            urlString += ",userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkCommentsCallback(this));
    }

    /**
     * Reads link.getId(), so link must already be set; the response goes to
     * LinkCommentsPageCallback.
     */
    final void loadComments() {
        String urlString = "https://a.wykop.pl/link/comments/" + link.getId() + "/appkey,YOUR_APP_KEY,spoiler,true";
        if (wykopApplication.isLogged())
            urlString += ",userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkCommentsPageCallback(this));
    }

    /**
     * Position 0 of listView is the details header, so a match at list index i maps to position i
     * + 1, and no match returns 0, the header itself. For example, comments with ids [10, 20] and
     * commentId 20 give 2.
     */
    int findCommentPosition(int commentId) {
        int position = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == commentId) {
                position = i + 1;
                break;
            }
        }
        return position;
    }

    /**
     * The URL always carries the userkey. The callback receives currentlyFavorite, the icon and
     * the link, so it can update the icon from the prior state.
     */
    void sendFavorite(Link link, boolean currentlyFavorite, RelativeLayout layout, ImageView icon) {
        String urlString = "https://a.wykop.pl/link/favorite/" + link.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkFavoriteCallback(this, currentlyFavorite, icon, link));
    }

    /**
     * Signed the same way as loadLink, with the userkey already in the URL before the apisign hash
     * is computed.
     */
    final void sendDig(Link link, RelativeLayout layout, ImageView icon) {
        String urlString = "https://a.wykop.pl/Link/Dig/" + link.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkDigCallback(this, layout, icon, link));
    }

    /**
     * The callback receives both the button being updated and the button whose state is cancelled,
     * along with their icons.
     */
    final void sendCancelVote(Link link, RelativeLayout voteLayout, ImageView voteLayoutImage, RelativeLayout fromLayoutToCancel, ImageView fromIconToCancel) {
        String urlString = "https://a.wykop.pl/Link/Cancel/" + link.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkVoteCancelCallback(this, voteLayout, voteLayoutImage, fromLayoutToCancel, fromIconToCancel, link));
    }

    /**
     * The reason id sits in the path between the link id and the appkey segment, so link 456 with
     * reason 2 gives Link/Bury/456/2//appkey,...
     */
    void sendBury(Link link, int buryReason, RelativeLayout layout, ImageView icon) {
        String urlString = "https://a.wykop.pl/Link/Bury/" + link.getId() + "/" + buryReason + "//appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(urlString)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + urlString, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new BuryVoteCallback(this, layout, icon, link));
    }

    /**
     * Dialog items follow the order of reasonList, so item index i corresponds to
     * reasonList.get(i), with ids 1 to 5; the click listener receives that same list.
     */
    final void showBuryReasons(final Link link, final RelativeLayout layout, final ImageView icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LinkActivity.this);
        builder.setTitle(getString(R.string.choose_bury_reason));
        List<CharSequence> reasonsSequence = new ArrayList<>();
        final ArrayList<BuryReason> reasonList = new ArrayList<>();
        reasonList.add(new BuryReason(1, "duplikat"));
        reasonList.add(new BuryReason(2, "spam"));
        reasonList.add(new BuryReason(3, "informacja nieprawdziwa"));
        reasonList.add(new BuryReason(4, "treść nieodpowiednia"));
        reasonList.add(new BuryReason(5, "nie nadaje się"));
        for (BuryReason reason : reasonList) {
            reasonsSequence.add(reason.getName());
        }

        builder.setItems(reasonsSequence.toArray(new CharSequence[reasonsSequence.size()]), new BuryReasonClickListener(this, link, reasonList, layout, icon));
        builder.create().show();
    }

    @Override
    public void onRefresh() {
        clearListView();
        loadLink();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from AddContentActivity reloads. The spinner is switched on by
        // hand because no swipe started this refresh.
        if (requestCode == ADD_CONTENT && resultCode == RESULT_OK) {
            swipeRefreshLayout.setRefreshing(true);
            refreshActivity();
        }
    }
}
