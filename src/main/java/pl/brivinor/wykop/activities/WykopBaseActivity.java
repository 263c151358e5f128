/*
 * Shared base for the app's activities. On creation it records itself as the current instance,
 * loads the default shared preferences, builds a ThemeResourcesController and applies its theme,
 * and on API 21+ also its bar colors. It snapshots the navigation-bar flag, theme id and accent
 * color, so onResume can compare them with the live preferences and restart the activity when they
 * differ. URL routing runs from openBrowser to openPicture or openEmbed, and otherwise to
 * WebViewActivity_ or an external viewer, according to preferences. Embed helpers fetch oEmbed
 * JSON through Ion callbacks, and the remaining helpers cover lists, toolbars, swipe refresh,
 * sharing, toasts and the clipboard.
 */
package pl.brivinor.wykop.activities;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.controllers.ThemeResourcesController;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;
import pl.brivinor.wykop.tools.PreferencesHelper_;
import pl.brivinor.wykop.tools.ThemeUtil;

@EActivity
public abstract class WykopBaseActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the most recently created activity. It is overwritten on every onCreate and cleared
     * when that activity is destroyed.
     */
    private static WykopBaseActivity instance;

    WykopApplication wykopApplication;
    private ThemeResourcesController resourcesController;
    /**
     * These values are captured in onCreate and later compared by shouldRefreshTheme with the
     * current preferences to decide on a restart.
     */
    private int themeId;
    private boolean navBarColorEnabled;
    private int accentColor;

    /**
     * Assigned by a subclass, for example in WebViewActivity_.initPreferences, before this
     * onCreate runs.
     */
    @Pref
    PreferencesHelper_ prefs;

    /**
     * Stays null until onCreate has run, so getSharedPref and every preference check depend on
     * onCreate having happened first.
     */
    SharedPreferences sharedPref;

    public SharedPreferences getSharedPref() {
        return sharedPref;
    }

    public PreferencesHelper_ getPrefs() {
        return prefs;
    }

    public WykopApplication getWykopApplication() {
        return wykopApplication;
    }

    public static WykopBaseActivity getInstance() {
        return instance;
    }

    public ThemeResourcesController getResourcesController() {
        return resourcesController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        wykopApplication = (WykopApplication) getApplication();

        // The controller is built only after sharedPref is loaded, because it receives it.
        resourcesController = new ThemeResourcesController(this, sharedPref);

        navBarColorEnabled = getSharedPref().getBoolean("navigation_bar_color", false);
        themeId = resourcesController.getThemeName();
        accentColor = getSharedPref().getInt("extra_accent_int", 0);

        // The theme is set here, before subclasses inflate their layouts in their own onCreate, so
        // their views pick up its attributes.
        setTheme(resourcesController.getTheme());

        // Bar colors need API 21. The navigation bar is tinted with the primary color only when
        // its preference is on.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(resourcesController.getColorPrimaryDark()));
            if (getSharedPref().getBoolean("navigation_bar_color", false))
                getWindow().setNavigationBarColor(getResources().getColor(resourcesController.getColorPrimary()));
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if no newer activity has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The activity restarts with its own intent so that onCreate applies the changed theme.
        if (shouldRefreshTheme()) {
            finish();
            startActivity(getIntent());
        }
    }

    /**
     * The result starts as true and becomes false only when nothing relevant changed. That means
     * the same navigation-bar flag, plus either dark mode with an unchanged accent and a themeId
     * matching the chosen dark variant, or light mode with themeId equal to extra_theme_int. For
     * example, with dark mode on, AMOLED off, the same accent and themeId 30, the result is false;
     * the same case with themeId 31 returns true.
     */
    public boolean shouldRefreshTheme() {
        boolean shouldRefresh = true;
        if (navBarColorEnabled != getSharedPref().getBoolean("navigation_bar_color", false)) {
            shouldRefresh = true;
        } else {
            if (isDarkThemeEnabled()) {
                if (accentColor == getSharedPref().getInt("extra_accent_int", 0)) {
                    // 31 is the AMOLED theme, 30 the dark theme
                    if (isAmoledThemeEnabled()) {
                        if (themeId == 31) {
                            shouldRefresh = false;
                        }
                    } else {
                        if (themeId == 30) {
                            shouldRefresh = false;
                        }
                    }
                }
            } else {
                // In light mode only the theme id is compared, and accent changes are not checked.
                int theme = getSharedPref().getInt("extra_theme_int", 0);
                if (themeId == theme) {
                    shouldRefresh = false;
                }
            }
        }

        return shouldRefresh;
    }

    public boolean isDarkThemeEnabled() {
        return getSharedPref().getBoolean("tylko_nocny", false);
    }

    public boolean isAmoledThemeEnabled() {
        return getSharedPref().getBoolean("amoled", false);
    }

    /**
     * Updates themeId as well, so a later shouldRefreshTheme treats the new extra theme as
     * current.
     */
    public void setExtraTheme() {
        themeId = getSharedPref().getInt("extra_theme_int", 0);
        setTheme(ThemeUtil.getTheme(getSharedPref()));
    }

    /**
     * Clears focus from whatever view holds it. The keyboard is hidden using the given field's
     * window token, and nothing is hidden when the field is not attached to a window.
     */
    public void clearFocus(EditText editText) {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        if (editText.getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void openProfile(String username) {
        // Passing zero animations turns off the transition to the profile screen.
        ProfileActivity_.intent(this).mLogin(username).start();
        overridePendingTransition(0, 0);
    }

    public void downloadImage(String url, ImageView imageView) {
        Picasso.with(this)
                .load(url)
                .into(imageView);
    }

    public void openEmbed(String url) {
        String vId = null;
        // The pattern captures the text after youtu.be/, v/, u/x/, embed/ or watch?v=, up to #, &
        // or ?. For example, a path ending watch?v=abc123&t=5 yields abc123. The id is kept only
        // when the URL also contains youtu.
        Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches() && url.contains("youtu")) {
            vId = matcher.group(1);
        }
        Log.getInstance().e("video id", "" + vId);

        // gfycat pages and URLs ending in .mp4 always go to VideoPlayerActivity, whatever the
        // preferences say.
        if (url.contains("gfycat.com/") || url.endsWith(".mp4")) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.VIDEO_URI, url);
            startActivity(intent);
        } else {
            // The internal YouTube player is used only when its preference, which defaults to on,
            // allows it and a video id was found. Otherwise the URL goes to an external viewer.
            if (getSharedPref().getBoolean("internal_browser_youtube", true) && vId != null) {
                Intent intent = new Intent(this, YouTubePlayerActivity.class);
                intent.putExtra(YouTubePlayerActivity.VIDEO_ID, vId);
                startActivity(intent);
            } else {
                Uri u = Uri.parse(url);
                if (Build.VERSION.SDK_INT >= 16) {
                    u = u.normalizeScheme();
                }
                startActivity(new Intent(Intent.ACTION_VIEW, u));
            }
        }
    }

    public void openPicture(String url) {
        // One analytics event is logged for each picture opened, tagged with whether the internal
        // viewer was used.
        CustomEvent customEvent = new CustomEvent("Picture Viewed");

        if (getSharedPref().getBoolean("internal_browser_pictures", true)) {
            customEvent.putCustomAttribute("internal browser", "enabled");
            PhotoViewActivity_.intent(this).pictureUrl(url).start();
            overridePendingTransition(0, 0);
        } else {
            customEvent.putCustomAttribute("internal browser", "disabled");
            Uri u = Uri.parse(url);
            if (Build.VERSION.SDK_INT >= 16) {
                u = u.normalizeScheme();
            }
            startActivity(new Intent(Intent.ACTION_VIEW, u));
        }

        Answers.getInstance().logCustom(customEvent);
    }

    public void openBrowser(String url) {
        // The extension check ignores case, so PHOTO.JPG counts as a picture. A URL with anything
        // after the extension, such as .jpg?x=1, does not match.
        if (url.toLowerCase().endsWith(".jpg") ||
                url.toLowerCase().endsWith(".jpeg") ||
                url.toLowerCase().endsWith(".bmp") ||
                url.toLowerCase().endsWith(".png") ||
                url.toLowerCase().endsWith(".gif")) {

            openPicture(url);

        } else {
            String vId = null;
            Pattern pattern = Pattern.compile(".*(?:youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)([^#\\&\\?]*).*");
            Matcher matcher = pattern.matcher(url);
            // Here the id is taken whenever the pattern matches, and the youtu test follows.
            // openEmbed then parses the URL again itself.
            if (matcher.matches()) {
                vId = matcher.group(1);
            }

            if (vId != null && url.contains("youtu"))  {
                openEmbed(url);
            } else {
                // The internal browser is used by default, without a transition animation.
                if (getSharedPref().getBoolean("internal_browser", true)) {
                    WebViewActivity_.intent(this).mUrl(url).start();
                    overridePendingTransition(0, 0);
                } else {
                    Uri u = Uri.parse(url);
                    if (Build.VERSION.SDK_INT >= 16) {
                        u = u.normalizeScheme();
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, u));
                }
            }
        }
    }

    /**
     * For gfycat embeds, the title is worked out locally from the last path segment before its
     * first dot, so /SomeName.webm gives SomeName. Any exception falls back to the full URL.
     * YouTube, Vimeo and Dailymotion sources get an oEmbed request answered through
     * EmbedTitleCallback. Other providers, and a null embed, leave the title view untouched.
     */
    public void getEmbedTitle(Embed embed, TextView embedTitle) {
        if (embed != null) {
            String url = "";
            String provider = embed.getProvider();
            if (provider.equals("gfycat.com")) {
                try {
                    String name = embed.getUrl()
                            .substring(embed.getUrl().lastIndexOf('/') + 1)
                            .split("\\.")[0]
                            .trim();
                    embedTitle.setText(name);
                    embed.setTitle(name);
                } catch (Exception ex) {
                    embedTitle.setText(embed.getUrl());
                    embed.setTitle(embed.getUrl());
                }
            } else {
                if (provider.equals("youtube.com")) {
                    // The feature=player_embedded parameter is removed, so
                    // ...?feature=player_embedded&v=abc becomes ...?v=abc before it is passed to
                    // oEmbed.
                    url = "http://www.youtube.com/oembed?url=" + embed.getSource().replace("?feature=player_embedded&", "?") + "&format=json";
                } else if (provider.equals("vimeo.com")) {
                    url = "http://vimeo.com/api/oembed.json?url=" + embed.getSource();
                } else if (provider.equals("dailymotion.com")) {
                    if (embed.getSource().startsWith("http")) {
                        url = "http://www.dailymotion.com/services/oembed?format=json&url=" + embed.getSource();
                    } else {
                        url = "http://www.dailymotion.com/services/oembed?format=json&url=" + "http%3A//" + embed.getSource();
                    }
                }

                if (!url.equals("")) {
                    Ion.with(this)
                            .load(url)
                            .asString()
                            .withResponse()
                            .setCallback(new EmbedTitleCallback(this, embedTitle, embed));
                }
            }
        }
    }

    /**
     * Uses the same provider-to-oEmbed mapping as getEmbedTitle, but without the gfycat case or
     * the parameter stripping. LinkTitleCallback receives the title view, the link and the image
     * view, and unknown providers make no request.
     */
    public void getLinkEmbedDetails(Link link, TextView embedTitle, ImageView embedImage) {
        if (link != null) {
            String url = "";
            String provider = link.getSourceProvider();
            if (provider.equals("youtube.com")) {
                url = "http://www.youtube.com/oembed?url=" + link.getSource_url() + "&format=json";
            } else if (provider.equals("vimeo.com")) {
                url = "http://vimeo.com/api/oembed.json?url=" + link.getSource_url();
            } else if (provider.equals("dailymotion.com")) {
                if (link.getSource_url().startsWith("http")) {
                    url = "http://www.dailymotion.com/services/oembed?format=json&url=" + link.getSource_url();
                } else {
                    url = "http://www.dailymotion.com/services/oembed?format=json&url=" + "http%3A//" + link.getSource_url();
                }
            }
            if (!url.equals("")) {
                Ion.with(this)
                        .load(url)
                        .asString()
                        .withResponse()
                        .setCallback(new LinkTitleCallback(this, embedTitle, link, embedImage));
            }
        }
    }

    /**
     * Inflates the list progress layout, attaches it as a footer and returns the footer view.
     */
    protected View addFooterDivider(ListView listView) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View footer = inflater.inflate(R.layout.view_list_progressbar, null);
        listView.addFooterView(footer);
        return footer;
    }

    public void moveListViewToPosition(ListView listView, int position) {
        // Smooth scrolling needs API 11. Older devices jump straight to the position.
        if (Build.VERSION.SDK_INT >= 11) {
            smoothScrollToPositionFromTopCustom(listView, position, 0);
        } else {
            listView.setSelection(position);
        }
    }

    @TargetApi(11)
    public void smoothScrollToPositionFromTopCustom(final ListView listView, final int position, final int offset) {
        listView.smoothScrollToPositionFromTop(position, offset);
        listView.setOnScrollListener(new ListScrollListener(this, listView, position, offset));
    }

    /**
     * The view is animated back to translation 0 over 200 ms only if it is not already there.
     * Cancelling first stops any running hide animation.
     */
    public void showToolbar(View toolbar) {
        if (toolbar.getTranslationY() != 0) {
            toolbar.animate().cancel();
            toolbar.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * The view slides up by its own height, so a 56 px toolbar ends at -56. Nothing happens when
     * it is already at that offset.
     */
    public void hideToolbar(View toolbar) {
        float toolbarY = toolbar.getTranslationY();
        int toolbarHeight = toolbar.getHeight();
        if (toolbarY != -toolbarHeight) {
            toolbar.animate().cancel();
            toolbar.animate().translationY(-toolbarHeight).setDuration(200).start();
        }
    }

    /**
     * Works like hideToolbar, but for any view.
     */
    public void hideView(View view) {
        float y = view.getTranslationY();
        int viewHeight = view.getHeight();
        if (y != -viewHeight) {
            view.animate().cancel();
            view.animate().translationY(-viewHeight).setDuration(200).start();
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // Uses offset adjustment with the default multiplier of 10.
        setSwipeRefreshLayout(swipeRefreshLayout, true, 10);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, int multiplier) {
        setSwipeRefreshLayout(swipeRefreshLayout, true, multiplier);
    }

    /**
     * The start offset is 10 dp converted to pixels, and the end offset is that value times the
     * multiplier, with 0 treated as 10. On a density-2 screen with multiplier 10, the spinner
     * starts at 20 px and ends at 200 px.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean adjustOffset, int multiplier) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(getResourcesController().getColorAccent());

        // In dark mode the spinner's circle gets the dark gray background.
        if (getSharedPref().getBoolean("tylko_nocny", false)) {
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.background_gray_dark));
        }

        if (adjustOffset) {
            if (multiplier == 0) {
                multiplier = 10;
            }
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            swipeRefreshLayout.setProgressViewOffset(false, offset, offset * multiplier);
        }
    }

    /**
     * Registered as the refresh listener by setSwipeRefreshLayout. Subclasses such as
     * WebViewActivity override it to do the actual reload.
     */
    @Override
    public void onRefresh() {
        // do nothing
    }

    public void shareUrl(String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // A chooser is always shown rather than using a default share target.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_url)));
    }

    /**
     * Shows a short toast with the given text.
     */
    public void showToast(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells a guest that the chosen action needs a signed-in user.
     */
    public void showLoginDialog() {
        ErrorUtil.showErrorDialog(this, getString(R.string.error_option_available_only_for_logged_users));
    }

    /**
     * Opens a picture attachment the same way as any other picture.
     */
    public void openImage(String url) {
        openPicture(url);
    }

    /**
     * Non-generic, so the generated subclasses satisfy HasViews.findViewById(int).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The text is copied with the clip label wykop, and a short confirmation toast follows.
        ClipData clip = ClipData.newPlainText("wykop", text);
        clipboard.setPrimaryClip(clip);

        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copy_success), Toast.LENGTH_SHORT);
        toast.show();
    }
}
