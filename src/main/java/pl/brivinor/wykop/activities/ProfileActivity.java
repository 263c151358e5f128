/*
 * Shows the profile named by the login extra and lets the user act on it. prepare titles the
 * toolbar with the login, attaches a listener to every actionable view and loads the profile. Each
 * request goes through signedUrl and carries an apisign header. ProfileResponseCallback hands the
 * parsed profile to setUserProfile, which fills the texts, counts and toggle visibility.
 * toggleObserve and toggleBlock choose their endpoint from the state passed in, and their
 * callbacks are separate from the profile load.
 */
package pl.brivinor.wykop.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.EncryptUtil;

/**
 * A user's profile: avatar and details, observe and block toggles (logged-in users, not on their
 * own profile), and buttons to the user's lists, followers, followed and the ranking. Only the
 * generated ProfileActivity_ binds the views and reads the login extra, so intents target it.
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends WykopBaseActivity {

    /**
     * Found by id in prepare rather than injected.
     */
    Toolbar toolbar;

    @ViewById(R.id.profile_content_layout)
    View contentLayout;
    @ViewById(R.id.profile_progressbar)
    ProgressBar progressBar;
    @ViewById(R.id.profile_avatar)
    ImageView avatarImage;
    @ViewById(R.id.profile_login)
    TextView loginText;
    @ViewById(R.id.profile_info)
    TextView infoText;
    @ViewById(R.id.profile_observe)
    TextView observeText;
    @ViewById(R.id.profile_block)
    TextView blockText;
    @ViewById(R.id.profile_blocked_info)
    TextView blockedInfoText;
    @ViewById(R.id.profile_entries)
    TextView entriesText;
    @ViewById(R.id.profile_entries_comments)
    TextView entryCommentsText;
    @ViewById(R.id.profile_link_comments)
    TextView linkCommentsText;
    @ViewById(R.id.profile_links_added)
    TextView linksAddedText;
    @ViewById(R.id.profile_links_published)
    TextView linksPublishedText;
    @ViewById(R.id.profile_links_digged)
    TextView linksDiggedText;
    @ViewById(R.id.profile_links_buried)
    TextView linksBuriedText;
    @ViewById(R.id.profile_related_links)
    TextView relatedLinksText;
    @ViewById(R.id.profile_followers)
    TextView followersText;
    @ViewById(R.id.profile_followed)
    TextView followedText;
    @ViewById(R.id.profile_ranking)
    TextView rankingText;

    /**
     * Read from the "mLogin" extra and used in the title and in every url path; a null login
     * becomes the text "null" in the path.
     */
    @Extra("mLogin")
    String login;

    Profile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void prepare() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // before.
        getSupportActionBar().setTitle(login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        avatarImage.setOnClickListener(new ProfileAvatarClickListener(this));
        observeText.setOnClickListener(new ProfileObservedClickListener(this));
        blockText.setOnClickListener(new ProfileBlockToggleListener(this));
        blockedInfoText.setOnClickListener(new ProfileBlockToggleAltListener(this));
        entriesText.setOnClickListener(new ProfileEntriesClickListener(this));
        entryCommentsText.setOnClickListener(new ProfileEntryCommentsClickListener(this));
        linkCommentsText.setOnClickListener(new ProfileLinkCommentsClickListener(this));
        linksAddedText.setOnClickListener(new ProfileLinksTypeZeroListener(this));
        linksPublishedText.setOnClickListener(new ProfileLinksTypeOneListener(this));
        linksDiggedText.setOnClickListener(new ProfileLinksTypeThreeListener(this));
        linksBuriedText.setOnClickListener(new ProfileLinksTypeFourListener(this));
        relatedLinksText.setOnClickListener(new ProfileRelatedLinksClickListener(this));
        followersText.setOnClickListener(new ProfileFollowersClickListener(this));
        followedText.setOnClickListener(new ProfilePeopleClickListener(this));
        rankingText.setOnClickListener(new ProfileRankingClickListener(this));

        // Runs after every listener is attached, so taps are handled once the data arrives.
        loadProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Finishes with no exit animation but still returns super's result.
            overridePendingTransition(0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /** Signed like every call: apisign is the MD5 of the secret followed by the whole url. */
    private String signedUrl(String path) {
        String url = "https://a.wykop.pl/" + path + "/appkey,YOUR_APP_KEY";
        if (wykopApplication.isLogged())
            url += ",userkey," + wykopApplication.getUserKey();
        return url;
    }

    final void loadProfile() {
        String url = signedUrl("profile/index/" + login);
        // The hash covers the url including the user key, so the url must be complete before
        // signing.
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileResponseCallback(this));
    }

    /**
     * Expects a non-null profile; every view it touches must already be bound.
     */
    public void setUserProfile(Profile profile) {
        loginText.setText(profile.getLogin());
        // An unknown group has no colour (0) and keeps the theme's.
        if (Profile.getColor(profile.getAuthor_group()) != 0)
            loginText.setTextColor(Profile.getColor(profile.getAuthor_group()));
        // E.g. name N, no city and about A give "N", then the rank line, then "A", one per line;
        // empty fields add no blank lines.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(profile.getName()))
            info.append(profile.getName()).append('\n');
        if (!TextUtils.isEmpty(profile.getCity()))
            info.append(profile.getCity()).append('\n');
        info.append(getString(R.string.profile_rank, profile.getRank()));
        if (!TextUtils.isEmpty(profile.getAbout()))
            info.append('\n').append(profile.getAbout());
        infoText.setText(info);
        // With no avatar url the image view keeps whatever it had.
        if (!TextUtils.isEmpty(profile.getAvatar_med()))
            downloadImage(profile.getAvatar_med(), avatarImage);

        // Each count reads as title plus number in brackets, e.g. a title and 12 give "Title
        // (12)".
        setCount(entriesText, R.string.title_profile_entries, profile.getEntries());
        setCount(entryCommentsText, R.string.title_profile_entries_comments, profile.getEntries_comments());
        setCount(linkCommentsText, R.string.title_profile_comments, profile.getComments());
        setCount(linksAddedText, R.string.title_profile_links_added, profile.getLinks_added());
        setCount(linksPublishedText, R.string.title_profile_links_published, profile.getLinks_published());
        setCount(linksDiggedText, R.string.title_profile_links_digged, profile.getDiggs());
        setCount(linksBuriedText, R.string.title_profile_links_buried, profile.getBuries());
        setCount(relatedLinksText, R.string.profile_related_links, profile.getRelated_links());
        setCount(followersText, R.string.title_profile_followers, profile.getFollowers());
        setCount(followedText, R.string.title_profile_followees, profile.getFollowing());

        // Observing and blocking need a session and make no sense on one's own profile.
        boolean own = wykopApplication.isLogged() && profile.getLogin() != null
                && profile.getLogin().equalsIgnoreCase(wykopApplication.getUserLogin());
        // Case-insensitive match: logged in as abc and viewing ABC counts as one's own profile, so
        // both toggles are hidden.
        int toggles = wykopApplication.isLogged() && !own ? View.VISIBLE : View.GONE;
        observeText.setVisibility(toggles);
        blockText.setVisibility(toggles);
        // Texts are set even when hidden, so they are right if the toggles show later.
        observeText.setText(profile.isIs_observed() ? R.string.profile_unobserve : R.string.profile_observe);
        blockText.setText(profile.isBlocked() ? R.string.profile_unblock : R.string.profile_block);
        // A blocked user gets a banner that unblocks on tap.
        blockedInfoText.setVisibility(toggles == View.VISIBLE && profile.isBlocked() ? View.VISIBLE : View.GONE);
    }

    private void setCount(TextView view, int title, int count) {
        view.setText(getString(title) + " (" + count + ")");
    }

    /** Called after a toggle went through: the profile is read again to show its new state. */
    public void updateUi() {
        loadProfile();
    }

    public void toggleObserve(boolean currentlyObserved) {
        // Observed picks Profile/Unobserve/<login>, otherwise Profile/Observe/<login>; the url is
        // signed the same way as the profile load.
        String url = signedUrl("Profile/" + (currentlyObserved ? "Unobserve" : "Observe") + "/" + login);
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileObserveResponseCallback(this));
    }

    public void toggleBlock(boolean currentlyBlocked) {
        // Blocked picks Profile/Unblock/<login>, otherwise Profile/Block/<login>;
        // ProfileBlockResponseCallback handles the reply.
        String url = signedUrl("Profile/" + (currentlyBlocked ? "Unblock" : "Block") + "/" + login);
        Ion.with(this)
                .load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new ProfileBlockResponseCallback(this));
    }
}
