/*
 * Shows one microblog entry as a list header with its comments below, and lets the user vote,
 * favorite, comment, edit, delete or report it through signed HTTP calls made with Ion. The entry
 * id comes from an AndroidAnnotations extra, or from a link when the activity is opened with
 * intent data; prepare parses that link and then calls loadEntries. Each request appends the app
 * key (and the user key when logged in) to the URL and sends an "apisign" header computed over the
 * secret followed by that full URL. Ion callbacks receive this activity so they can work with its
 * shared state: entry, comments, commentAdapter, receivers and the header view. Screens started
 * for a result with ADD_CONTENT trigger a full reload when they return RESULT_OK.
 */
package pl.brivinor.wykop.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.EntryCommentAdapter;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.models.Receiver;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;
import pl.brivinor.wykop.tools.UrlResolver;

/**
 * The generated subclass injects the annotated views and extras, then calls prepare once the
 * layout has been set.
 */
@EActivity(R.layout.activity_microblog_entry)
public class EntryActivity extends WykopBaseActivity {

    @ViewById(R.id.microblog_entry_progressbar)
    ProgressBar progressBar;

    /**
     * Users the next new comment will be addressed to, managed from the chooser dialogs; it is
     * passed to the add-comment screen and cleared after a successful post.
     */
    ArrayList<Receiver> receivers = new ArrayList();

    /**
     * Filled from intent extras; prepare overwrites entryId, and also commentId when the link
     * carries one, if the activity was opened from a link.
     */
    @Extra
    int entryId, commentId;

    @ViewById(R.id.microblog_entry_list)
    ListView listView;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeRefresh;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    /**
     * Looked up by hand in prepare rather than injected, then installed as the support action bar.
     */
    Toolbar toolbar;

    /**
     * Stays null until inflateHeader runs; updateHeaderCounts checks for this and does nothing
     * before then.
     */
    View headerView;

    EntryCommentAdapter commentAdapter;
    Entry entry;
    /**
     * Backing list for commentAdapter; changes to it only appear after notifyDataSetChanged.
     */
    List<Entrycomment> comments;

    /**
     * Set as soon as inflateHeader starts, so the header is built and added to the list once.
     */
    boolean headerInflated = false;

    /**
     * Request code shared by the add-comment and edit screens; onActivityResult reloads only for
     * this code with RESULT_OK.
     */
    public static final int ADD_CONTENT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one analytics event each time the activity is created, including re-creation after
        // a configuration change.
        Answers.getInstance().logCustom(new CustomEvent("Entry Viewed"));
    }

    @AfterViews
    public void prepare() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Blanks the default title so only the toolbar's own content shows.
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setSwipeRefreshLayout(swipeRefresh);

        // A link from intent data takes priority over the entryId extra.
        if (getIntent().getData() != null) {
            final String url = getIntent().getData().toString();
            String[] urlArr = url.split("/");
            if (urlArr[3].equals("i")) entryId = Integer.parseInt(urlArr[5]);
            else entryId = Integer.parseInt(urlArr[4]);
            // The local Integer shadows the field; a null result leaves the extra's commentId
            // unchanged.
            Integer commentId = UrlResolver.getCommentId(urlArr);
            if (commentId != null) {
                this.commentId = commentId;
            }
        }

        // Runs on first show; the same request serves swipe refresh, the refresh menu item and the
        // reload after adding content.
        loadEntries();
    }

    void updateHeaderCounts() {

        // Returns quietly until inflateHeader has created the header view.
        if (headerView != null) {

            TextView feedComment = (TextView) headerView.findViewById(R.id.list_item_feed_comment),
                    feedCommentCount = (TextView) headerView.findViewById(R.id.feed_comment),
                    feed_vote = (TextView) headerView.findViewById(R.id.feed_vote);

            // Rebuilds the body text only when there is spanned content, so an entry without it
            // keeps its previous text.
            if (entry.getSpanned() != null)
                HTMLUtil.setTextViewHTML(EntryActivity.this, feedComment, entry.getSpanned());
            // LinkMovementMethod makes the links in the spanned body clickable.
            feedComment.setMovementMethod(LinkMovementMethod.getInstance());

            feed_vote.setText("+ " + entry.getVote_count());
            // The comment count is the length of the entry's comments array, e.g. 4 comments shows
            // "4".
            feedCommentCount.setText(entry.getComments().length + "");

        }

    }

    /**
     * Runs on the main thread because the adapter notification must reach the ListView there,
     * whichever thread calls this.
     */
    @UiThread
    public void clearListView() {
        comments.clear();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the ListView position of the comment with the given id: its index plus one, because
     * the header view occupies position 0. If no comment matches, the result is 0, which is the
     * header. Example: a match at index 2 returns 3.
     */
    int findCommentPosition(int id) {
        int count = 0;
        for (int position = 0; position < comments.size(); position++) {
            if (comments.get(position).getId() == id) {
                count = position + 1;
                break;
            }
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Passing 0 for both animations closes the screen with no transition; the same is done for
        // the toolbar's up button.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Logged-in users get the full menu; everyone else gets the "beta" menu resource.
        if (wykopApplication.isLogged())
            getMenuInflater().inflate(R.menu.activity_entry, menu);
        else
            getMenuInflater().inflate(R.menu.activity_entry_beta, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home (up) button closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.menu_add_entry) {
            addEntryComment();
        } else if (item.getItemId() == R.id.menu_refresh) {
            onRefresh();
        } else if (item.getItemId() == R.id.menu_share) {
            // Share is ignored until the entry has loaded, because its URL comes from the loaded
            // entry.
            if (entry != null)
                shareUrl(entry.getUrl());
        }

        // Every branch still falls through to the superclass, which decides the boolean returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh and the refresh menu item both reload the whole entry and its comments.
        loadEntries();
    }

    /**
     * Builds the entry's card once, from the already loaded entry, and adds it as the ListView
     * header, so entry must be non-null when this is called. Colours and icons depend on the dark
     * theme, on the "tylko_nocny" preference, on whether the user is logged in and on whether they
     * wrote the entry. The listeners attached here receive this activity and act on the current
     * entry.
     */
    final void inflateHeader() {

        // Marked before inflating so the flag is already set while the header is being built.
        headerInflated = true;

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because ListView.addHeaderView attaches it later.
        headerView = layoutInflater.inflate(R.layout.list_item_entry, null);

        //Google new style card view
        final CardView cardView = (CardView) headerView.findViewById(R.id.card_view);

        final ImageView sexView = (ImageView) headerView.findViewById(R.id.list_item_microblog_sex_view);
        final View divider = headerView.findViewById(R.id.list_item_entry_divider);
        final RelativeLayout contentLayout = (RelativeLayout) headerView.findViewById(R.id.list_item_feed_content);
        final ImageView imageView = (ImageView) headerView.findViewById(R.id.avatar_image);
        final TextView firstLetter = (TextView) headerView.findViewById(R.id.avatar_first_letter);
        final TextView login = (TextView) headerView.findViewById(R.id.avatar_login);
        final TextView date = (TextView) headerView.findViewById(R.id.avatar_date);
        final TextView content = (TextView) headerView.findViewById(R.id.list_item_feed_comment);
        final ImageView image = (ImageView) headerView.findViewById(R.id.list_item_entry_embed);
        final RelativeLayout layoutVote = (RelativeLayout) headerView.findViewById(R.id.feed_vote_layout);
        final TextView vote = (TextView) headerView.findViewById(R.id.feed_vote);
        final RelativeLayout comment = (RelativeLayout) headerView.findViewById(R.id.feed_comment_layout);
        final TextView commentCount = (TextView) headerView.findViewById(R.id.feed_comment);
        final RelativeLayout layoutFavorite = (RelativeLayout) headerView.findViewById(R.id.feed_favorite_layout);
        final ImageView iconFavorite = (ImageView) headerView.findViewById(R.id.feed_favorite_icon);
        final RelativeLayout layoutEmbed = (RelativeLayout) headerView.findViewById(R.id.list_item_entry_embed_layout);
        final TextView titleEmbed = (TextView) headerView.findViewById(R.id.list_item_embed_youtube_title);
        final TextView descriptionEmbed = (TextView) headerView.findViewById(R.id.list_item_embed_youtube_description);
        final ImageView imageEmbed = (ImageView) headerView.findViewById(R.id.list_item_embed_youtube_thumb);

        //If user uses dark theme

        int background = isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;

        cardView.setCardBackgroundColor(getResources().getColor(background));

        login.setText(entry.getAuthor());
        date.setText(DateUtil.getAgoText(entry.getDate()));

        HTMLUtil.setTextViewHTML(this, content, entry.getSpanned());
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // An entry with an empty body hides the text view entirely, e.g. a post that is only an
        // image.
        if (entry.getBody().equals(""))
            content.setVisibility(View.GONE);

        login.setTextColor(Profile.getColor(entry.getAuthor_group()));

        vote.setText("+ " + entry.getVote_count());
        commentCount.setText(entry.getComments().length + "");

        // Appends the posting app name to the relative date, e.g. "5 min ago via X".
        if (!TextUtils.isEmpty(entry.getApp())) date.append(" via " + entry.getApp());

        // The divider is green on the user's own entries; otherwise the "tylko_nocny" preference
        // picks the dark divider or the normal border colour.
        if (entry.getAuthor().equals(getWykopApplication().getUserLogin()))
            divider.setBackgroundColor(getResources().getColor(R.color.green));
        else {
            if (getSharedPref().getBoolean("tylko_nocny", false))
                divider.setBackgroundColor(getResources().getColor(R.color.divider_dark));
            else
                divider.setBackgroundColor(getResources().getColor(R.color.border));
        }

        // Only "male" and "female" show a coloured bar; any other value hides it. The image bitmap
        // is cleared so only the background colour shows.
        if (entry.getAuthor_sex().equals("male")) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setBackgroundColor(getResources().getColor(R.color.sex_male));
            sexView.setImageBitmap(null);
        } else if (entry.getAuthor_sex().equals("female")) {
            sexView.setVisibility(View.VISIBLE);
            sexView.setBackgroundColor(getResources().getColor(R.color.sex_female));
            sexView.setImageBitmap(null);
        } else sexView.setVisibility(View.GONE);

        if (entry.getEmbed() != null) {
            // there is an embed
            final Embed embed = entry.getEmbed();
            // An embed of type "video" uses the preview card (thumbnail, title, description);
            // every other type is treated as a picture and shown in the plain image view.
            if (embed.getType().equals("video")) {
                // embed is video
                image.setVisibility(View.GONE);

                layoutEmbed.setVisibility(View.VISIBLE);
                // For provider "other" there is no title to show, so the title is hidden and the
                // source is shown in the description slot; for known providers the title is
                // fetched and the provider name is shown instead.
                if (embed.getProvider().equals("other")) {
                    titleEmbed.setVisibility(View.GONE);
                    descriptionEmbed.setText(embed.getSource());
                } else {
                    titleEmbed.setVisibility(View.VISIBLE);
                    getEmbedTitle(embed, titleEmbed);
                    descriptionEmbed.setText(embed.getProvider());
                }
                downloadImage(embed.getPreview(), imageEmbed);
                imageEmbed.setOnTouchListener(new HighlightImageTouchListener());

                layoutEmbed.setOnClickListener(new EntryEmbedClickListener(this, embed));
            } else {
                // embed is image
                layoutEmbed.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                downloadImage(embed.getPreview(), image);
                image.setOnTouchListener(new HighlightImageTouchListener());
                image.setOnClickListener(new EmbedPictureClickListener(this, embed));
            }
        } else {
            //no embed
            image.setVisibility(View.GONE);
            layoutEmbed.setVisibility(View.GONE);
        }

        // Favoriting needs a user key, so the button is hidden for guests.
        if (!wykopApplication.isLogged()) {
            layoutFavorite.setVisibility(View.GONE);
        } else {
            // The icon reflects the current favorite state and the "tylko_nocny" preference, which
            // selects the dark or light drawable.
            if (entry.isUser_favorite()) {
                if (getSharedPref().getBoolean("tylko_nocny", false))
                    iconFavorite.setImageResource(R.drawable.icon_favorite_enabled_dark);
                else
                    iconFavorite.setImageResource(R.drawable.icon_favorite_enabled);
            } else {
                if (getSharedPref().getBoolean("tylko_nocny", false))
                    iconFavorite.setImageResource(R.drawable.icon_favorite_dark);
                else
                    iconFavorite.setImageResource(R.drawable.icon_favorite);
            }
        }

        // A user_vote of 1 marks an existing vote and shows the green button; any other value
        // shows the grey button, dark or light according to "tylko_nocny".
        if (entry.getUser_vote() == 1) {
            layoutVote.setBackgroundResource(R.drawable.background_vote_green_button);
            vote.setTextColor(getResources().getColorStateList(R.color.text_white_to_gray));
        } else {
            if (getSharedPref().getBoolean("tylko_nocny", false)) {
                layoutVote.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                vote.setTextColor(getResources().getColorStateList(R.color.text_button_dark));
            } else {
                layoutVote.setBackgroundResource(R.drawable.background_gray_button_2);
                vote.setTextColor(getResources().getColorStateList(android.R.color.black));
            }
        }

        // Tapping the comment count does nothing here because the comments are already listed
        // below.
        comment.setOnClickListener(new NoOpEntryClickListener(this));
        // The vote listener receives the button and its label so it can pass them to sendVote,
        // which updates them after the response.
        layoutVote.setOnClickListener(new EntryVoteClickListener(this, layoutVote, vote));
        // A long press on the vote button goes to a separate listener; showDiggers lists voters by
        // name.
        layoutVote.setOnLongClickListener(new EntryVotersLongClickListener(this));
        // A long press on the body opens the options chooser for the entry.
        contentLayout.setOnLongClickListener(new EntryChooserLongClickListener(this));
        layoutFavorite.setOnClickListener(new EntryImageVoteClickListener(this, layoutFavorite, iconFavorite));

        if (!TextUtils.isEmpty(entry.getAuthor_avatar())) {
            // The preference holds a string: "1" loads the low-resolution avatar, "2" (the
            // default) the medium one, "3" the full one; any other value shows the author's first
            // letter on the accent colour instead of loading an image.
            String quality = getSharedPref().getString("avatars_quality", "2");

            if (quality.equals("1")) {
                firstLetter.setVisibility(View.GONE);
                downloadImage(entry.getAuthor_avatar_lo(), imageView);
            } else if (quality.equals("2")) {
                firstLetter.setVisibility(View.GONE);
                downloadImage(entry.getAuthor_avatar_med(), imageView);
            } else if (quality.equals("3")) {
                firstLetter.setVisibility(View.GONE);
                downloadImage(entry.getAuthor_avatar(), imageView);
            } else {
                firstLetter.setVisibility(View.VISIBLE);
                // Takes the first character of the login in upper case, e.g. "abc" shows "A"; an
                // empty login would throw here.
                firstLetter.setText(entry.getAuthor().substring(0, 1).toUpperCase());
                imageView.setBackgroundColor(getResources().getColor(getResourcesController().getColorAccent()));
                imageView.setImageBitmap(null);
            }
            imageView.setOnClickListener(new EntryAuthorClickListener(this));
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnTouchListener(new HighlightImageTouchListener());

        } else imageView.setVisibility(View.GONE);

        // Position 0 of the list belongs to this header from now on, which is why
        // findCommentPosition adds one.
        listView.addHeaderView(headerView);

    }

    final void loadEntries() {
        // Once an entry has loaded its own id is used; before that the id from the extra or link
        // is used.
        String entryUrl = "https://a.wykop.pl/entries/index/" + (entry != null ? entry.getId() + "" : entryId + "");
        // Options are comma-separated key,value pairs after the id; "spoiler,true" is always sent
        // and the user key is added only when logged in.
        String url = entryUrl + "/appkey,YOUR_APP_KEY,spoiler,true";
        if (wykopApplication.isLogged())
            url = url + ",userkey," + wykopApplication.getUserKey();
        Builders.Any.B builder = Ion.with(this).load(url);
        // The signature is computed over the secret followed by the exact final URL, so the URL
        // must be complete before this line.
        builder.setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"));
        builder.asString().withResponse()
                .setCallback(new EntryLoadCallback(this));
    }

    /**
     * A method of 0 sends "vote"; any other value sends "unvote". Example: method 1 for entry 42
     * builds ".../entries/unvote/entry/42/...".
     */
    final void sendVote(int method, Entry entry, RelativeLayout layoutVote, TextView vote) {
        String methodString = "vote";
        if (method != 0) {
            methodString = "unvote";
        }
        // This URL always includes the user key, so it is only meaningful for a logged-in user.
        final String url = "https://a.wykop.pl/entries/" + methodString + "/entry/" + entry.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new EntryVoteCallback(this, method, entry, layoutVote, vote));
    }

    final void sendFavorite(Entry entry, final RelativeLayout layoutFavorite, final ImageView iconFavorite) {
        final String url = "https://a.wykop.pl/entries/favorite/" + entry.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();
        // The response is parsed into the type given by FavoriteResultTypeToken before the
        // callback receives it.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .as(new FavoriteResultTypeToken(this))
                .withResponse()
                .setCallback(new EntryFavoriteResponseCallback(this, iconFavorite, entry));
    }

    /**
     * Linear search by exact login; names differing only in case count as different.
     */
    boolean isReceiver(String name) {
        for (Receiver receiver : receivers) {
            if (receiver.getName().equals(name)) return true;
        }
        return false;
    }

    /**
     * Removes only the first receiver with this name; breaking right after the removal keeps the
     * for-each iterator from failing on its next step.
     */
    void removeReceiver(String name) {
        for (Receiver receiver : receivers) {
            if (receiver.getName().equals(name)) {
                receivers.remove(receiver);
                break;
            }
        }
    }

    /**
     * The option list and its order depend on login state and on whether the user wrote the entry.
     * Example: a logged-in reader who is not the author sees [profile, add or remove receiver,
     * report]; the author sees [profile, receiver toggle, edit, delete]. The index
     * EntryOptionsListener receives therefore depends on these same conditions.
     */
    public void showChooserDialog(final Entry entry) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayList<String> options = new ArrayList<>();

        options.add("Profil " + entry.getAuthor());

        if (getWykopApplication().isLogged()) {
            // The label flips to the remove option when the author is already in receivers.
            if (!isReceiver(entry.getAuthor()))
                options.add("Dodaj do odbiorców");
            else
                options.add("Usuń z odbiorców");
        }

        if (entry.getAuthor().equals(wykopApplication.getUserLogin())) {
            options.add(getString(R.string.edit));
            options.add(getString(R.string.delete));
        } else if (getWykopApplication().isLogged()) {
            options.add(getString(R.string.report));
        }


        // The options become CharSequence items; the listener gets the entry and the clicked
        // index.
        builder.setItems(options.toArray(new CharSequence[options.size()]), new EntryOptionsListener(this, entry));

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Like the entry chooser, but the author of the parent entry may also delete other users'
     * comments, and gets delete plus report for them. Reads the entry field, so the entry must
     * have loaded.
     */
    public void showChooserDialog(final Entrycomment entrycomment) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayList<String> options = new ArrayList<>();

        options.add("Profil " + entrycomment.getAuthor());

        if (getWykopApplication().isLogged()) {

            if (!isReceiver(entrycomment.getAuthor()))
                options.add("Dodaj do odbiorców");
            else
                options.add("Usuń z odbiorców");
        }

        if (entrycomment.getAuthor().equals(wykopApplication.getUserLogin())) {
            options.add(getString(R.string.edit));
            options.add(getString(R.string.delete));
        } else if (entry.getAuthor().equals(wykopApplication.getUserLogin())) {
            options.add(getString(R.string.delete));
            options.add(getString(R.string.report));
        } else if (getWykopApplication().isLogged()) {
            options.add(getString(R.string.report));
        }

        builder.setItems(options.toArray(new CharSequence[options.size()]), new CommentOptionsListener(this, entrycomment));

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The names are added in the same order as diggers, so the clicked index lines up with the
     * array passed to DigAuthorClickListener.
     */
    void showDiggers(Dig[] diggers) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.mikroblog_diggers));

        ArrayList<String> options = new ArrayList<>();

        for (Dig dig : diggers) options.add(dig.getAuthor());

        builder.setItems(options.toArray(new CharSequence[options.size()]), new DigAuthorClickListener(this, diggers));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void deleteEntry(final Entry entry) {
        // Shown before the request starts and handed to the callback, so the dialog stays up while
        // the request is in flight.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.deleting_entry));

        // Deleting an entry uses a capitalised path and no method name, unlike the vote and
        // favorite URLs.
        final String url = "https://a.wykop.pl/Entries/Delete/" + entry.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();

        dialog.show();

        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new EntryDeleteCallback(this, dialog));
    }

    /**
     * The delete URL needs both the parent entry id and the comment id, so the entry field must be
     * loaded.
     */
    void deleteComment(Entrycomment comment) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.deleting_comment));

        final String url = "https://a.wykop.pl/Entries/DeleteComment/" + entry.getId() + "/" + comment.getId() + "/appkey,YOUR_APP_KEY,userkey," + wykopApplication.getUserKey();

        dialog.show();

        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new EntryRefreshCallback(this, dialog));
    }

    void editEntry(Entry entry) {
        // Always puts the loaded entry field into the intent, not the parameter; the edit screen
        // returns through ADD_CONTENT, which reloads on success.
        Intent intent = AddContentActivity_.intent(this).type(ContentType.EDIT_ENTRY).get();
        intent.putExtra("entry", this.entry);
        startActivityForResult(intent, ADD_CONTENT);
        overridePendingTransition(0, 0);
    }

    void editComment(Entrycomment entrycomment) {
        // The edit screen receives the comment id and current body as extras, plus the parent
        // entry.
        Intent intent = AddContentActivity_.intent(this).type(ContentType.EDIT_ENTRY_COMMENT).mEntryCommentId(entrycomment.getId()).body(entrycomment.getBody()).get();
        intent.putExtra("entry", entry);
        startActivityForResult(intent, ADD_CONTENT);
        overridePendingTransition(0, 0);
    }

    void reportEntry(final Entry entry) {
        // Reporting just opens the violation URL given by the loaded data.
        openBrowser(entry.getViolation_url());
    }

    void reportComment(final Entrycomment comment) {
        openBrowser(comment.getViolation_url());
    }

    private void addEntryComment() {
        // Does nothing until the entry has loaded, since the add screen needs it and the current
        // receivers.
        if (entry != null) {
            Intent intent = AddContentActivity_.intent(this).type(ContentType.NEW_ENTRY_COMMENT).get();
            intent.putExtra("entry", entry);
            intent.putParcelableArrayListExtra("receivers", receivers);
            startActivityForResult(intent, ADD_CONTENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results from screens started with ADD_CONTENT reload; cancellations keep
        // the current list and receivers.
        if (requestCode == ADD_CONTENT && resultCode == Activity.RESULT_OK) {
            // Receivers are cleared so the next comment starts with no addressees.
            receivers.clear();
            // Shows the refresh spinner while loadEntries reloads after the change.
            swipeRefresh.setRefreshing(true);
            loadEntries();
        }
    }

    void confirmDeleteEntry(final Entry entry) {
        // One listener object handles both the yes and the no button; it holds the entry to
        // delete.
        final ConfirmEntryDeleteListener listener = new ConfirmEntryDeleteListener(this, entry);
        new AlertDialog.Builder(this)
                .setMessage("Czy na chcesz usunąć ten wpis?")
                .setPositiveButton(getString(R.string.yes), listener)
                .setNegativeButton(getString(R.string.no), listener)
                .show();
    }

    void confirmDeleteComment(final Entrycomment entrycomment) {
        // Same pattern as the entry confirmation, with a listener that holds the comment.
        final ConfirmCommentDeleteListener listener = new ConfirmCommentDeleteListener(this, entrycomment);
        new AlertDialog.Builder(this)
                .setMessage("Czy na chcesz usunąć ten komentarz?")
                .setPositiveButton(getString(R.string.yes), listener)
                .setNegativeButton(getString(R.string.no), listener)
                .show();
    }
}
