/*
 * Checks how media and text leave an entry or link screen. It covers embeds titled from oEmbed or
 * from their URL, the two video players, the picture viewer with its permission and download flow,
 * the in-app browser, and share and copy. Most tests start the screen for a seeded entry or link
 * id and wait for its header card through card(). They then click a view, check the intent that
 * follows and often start that intent's target to test it in turn. The internal_browser and
 * internal_browser_youtube preferences are switched off mid-test to show the same action leaving
 * the app. Waits go through idleUntil so that asynchronous loads and replies can land.
 */
package pl.brivinor.wykop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.PhotoViewActivity_;
import pl.brivinor.wykop.activities.VideoPlayerActivity;
import pl.brivinor.wykop.activities.WebViewActivity_;
import pl.brivinor.wykop.activities.YouTubePlayerActivity;

/** Embeds from an entry, the picture viewer, the browser, share and copy. */
public class MediaTest extends SettingsScreen {

    private EntryActivity_ entry(int id) {
        // Passes the seeded id in the generated builder's mEntryId extra. Nothing here waits for
        // loading; card() does that.
        return start(EntryActivity_.class, EntryActivity_.intent(RuntimeEnvironment.getApplication()).mEntryId(id).get());
    }

    /** The entry's card (the list header), once the entry has loaded. */
    private static View card(android.app.Activity entry) {
        ListView list = (ListView) entry.findViewById(R.id.microblog_entry_list);
        // Waits until the list has an adapter and at least one header view, so position 0 below is
        // the entry's header.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getHeaderViewsCount() > 0));
        return list.getAdapter().getView(0, null, list);
    }

    /** A YouTube embed is titled from oEmbed and opens the player with its video id. */
    @Test
    public void youTubeEmbedTitledByOEmbedOpensThePlayer() {
        EntryActivity_ entry = entry(205);
        View card = card(entry);
        TextView title = (TextView) card.findViewById(R.id.list_item_embed_youtube_title);
        // The title is filled in only after the oEmbed reply, so the test waits for the exact text
        // instead of reading it at once.
        assertTrue(idleUntil(() -> title.getText().toString().equals("Piosenka na wieczór")));

        card.findViewById(R.id.list_item_entry_embed_layout).performClick();
        Intent player = next(entry, YouTubePlayerActivity.class);
        // The player gets the bare video id in video_id, not the page URL.
        assertEquals("z9y8x7w6v5u", player.getStringExtra("video_id"));
        start(YouTubePlayerActivity.class, player);

        // Switches off the internal YouTube player; commit() writes synchronously, so the next
        // click already sees false. The same click then sends ACTION_VIEW with the watch URL built
        // from that id.
        prefs().edit().putBoolean("internal_browser_youtube", false).commit();
        card.findViewById(R.id.list_item_entry_embed_layout).performClick();
        Intent outside = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.youtube.com/watch?v=z9y8x7w6v5u", outside.getDataString());
    }

    /** A gfycat embed is titled from its URL and plays the mp4 gfycat's API names. */
    @Test
    public void gfycatEmbedPlaysItsMp4() {
        EntryActivity_ entry = entry(204);
        View card = card(entry);
        // Read without waiting, because the title is taken from the URL and needs no reply.
        assertEquals("CalmBlueOtter", ((TextView) card.findViewById(R.id.list_item_embed_youtube_title)).getText().toString());

        card.findViewById(R.id.list_item_entry_embed_layout).performClick();
        Intent intent = next(entry, VideoPlayerActivity.class);
        // The intent carries the gfycat page URL, and the player resolves the mp4 address itself.
        assertEquals("https://gfycat.com/CalmBlueOtter", intent.getStringExtra("video_uri"));
        VideoPlayerActivity player = start(VideoPlayerActivity.class, intent);
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        assertTrue(idleUntil(() -> "https://giant.gfycat.com/CalmBlueOtter.mp4".equals(shadowOf(video).getVideoURIString())));
        assertEquals(View.VISIBLE, video.getVisibility());
        // Robolectric does not prepare media, so the test fires the prepared listener itself.
        // After it runs, both the progress bar and the background must hide.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(idleUntil(() -> player.findViewById(R.id.video_view_progressbar).getVisibility() == View.GONE));
        assertEquals(View.GONE, player.findViewById(R.id.video_view_background).getVisibility());
    }

    /** A link's Vimeo source gets the oEmbed title and thumbnail in the link's header. */
    @Test
    public void linkSourceTitledByOEmbed() {
        LinkActivity_ link = start(LinkActivity_.class, LinkActivity_.intent(RuntimeEnvironment.getApplication()).mLinkId(103).get());
        View header = card(link);
        TextView title = (TextView) header.findViewById(R.id.list_item_embed_youtube_title);
        assertTrue(idleUntil(() -> title.getText().toString().equals("Nowa planeta — animacja")));
        // The description line of the link's header shows the source's host.
        assertEquals("vimeo.com", ((TextView) header.findViewById(R.id.list_item_embed_youtube_description)).getText().toString());
    }

    /** The entry's picture opens in the viewer, which loads it and downloads it with a notification. */
    @Test
    public void pictureOpensInTheViewerAndItsDownloadNotifies() {
        EntryActivity_ entry = entry(201);
        card(entry).findViewById(R.id.list_item_entry_embed).performClick();
        // The embed image opens PhotoViewActivity_ with the image URL in pictureUrl, and the
        // download check later matches the same URL.
        Intent intent = next(entry, PhotoViewActivity_.class);
        String url = "https://img.stand-in.test/entry/201.png";
        assertEquals(url, intent.getStringExtra("pictureUrl"));
        PhotoViewActivity_ viewer = start(PhotoViewActivity_.class, intent);
        // Ion loads into an ImageView once its drawable is drawn: the screen is drawn while waiting.
        View screen = viewer.getWindow().getDecorView();
        // Sized from the decor view. Bitmap.createBitmap throws if either size is 0, so the viewer
        // must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(idleUntil(() -> {
            screen.draw(canvas);
            return viewer.findViewById(R.id.photo_progressbar).getVisibility() == View.GONE;
        }));
        // Once loaded, the zoomable image is shown in place of the plain one, and both progress
        // bars are gone.
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_center_progressbar).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photo_touch_image).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_image).getVisibility());

        // Each tap on the image toggles the top bar: hidden after the first tap, shown again after
        // the second.
        viewer.findViewById(R.id.photo_touch_image).performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.photo_top_bar).getVisibility());
        viewer.findViewById(R.id.photo_touch_image).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photo_top_bar).getVisibility());

        // Without the storage permission the download asks for it; refused, a snackbar leads to the app settings.
        ActionMenuView menu = (ActionMenuView) viewer.findViewById(R.id.photo_bottom_menu);
        menu.getMenu().performIdentifierAction(R.id.menu_download, 0);
        // The request code is read back so the refusal below reaches the same permission handler
        // the download started.
        int request = shadowOf(viewer).getLastRequestedPermission().requestCode;
        viewer.onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Time is let pass before the snackbar's texts are looked up in the content view.
        idleFor(500);
        View action = findText(viewer.findViewById(android.R.id.content), "Ustawienia");
        assertNotNull(findText(viewer.findViewById(android.R.id.content), "Potrzebny dostęp do pamięci"));
        action.performClick();
        // The snackbar's "Ustawienia" action starts ACTION_MANAGE_APPLICATIONS_SETTINGS.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(viewer).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same menu action must enqueue exactly one download
        // request.
        menu.getMenu().performIdentifierAction(R.id.menu_download, 0);
        DownloadManager dm = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The request id is read from the first row of a query over all downloads; with one
        // request there is one row.
        android.database.Cursor rows = dm.query(new DownloadManager.Query());
        rows.moveToFirst();
        long id = rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request req = shadowOf(dm).getRequest(id);
        assertEquals(url, shadowOf(req).getUri().toString());
        // The test marks the request successful and sends the completion broadcast itself, with
        // the id that the viewer matches against its request.
        shadowOf(req).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        NotificationManager nm = (NotificationManager) viewer.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously. It is titled "Obrazek pobrany", carries the
        // URL as sub text and offers "Udostępnij" as its first action.
        assertTrue(idleUntil(() -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Obrazek pobrany", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(url, n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals("Udostępnij", n.actions[0].title.toString());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string exactly; it
     * returns null when there is none.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page opens in the app's browser (or outside it when switched off); share hands on its URL. */
    @Test
    public void webPageOpensInTheAppOrOutside() {
        EntryActivity_ entry = entry(201);
        String url = "https://example.org/testy-w-javie";
        // Called directly on the entry screen, so no link in the entry needs a tap.
        entry.openBrowser(url);
        Intent intent = next(entry, WebViewActivity_.class);
        assertEquals(url, intent.getStringExtra("mUrl"));
        WebViewActivity_ web = start(WebViewActivity_.class, intent);
        // The action bar title is the page's host, example.org for this URL.
        assertEquals("example.org", web.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // Share starts a chooser that wraps an ACTION_SEND with the URL as EXTRA_TEXT.
        shadowOf(web).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        // menu_web passes the page to another app with the same URL as intent data.
        shadowOf(web).clickMenuItem(R.id.menu_web);
        assertEquals(Uri.parse(url), shadowOf(web).getNextStartedActivity().getData());

        // With the internal browser off, openBrowser itself sends ACTION_VIEW with the URL,
        // instead of starting WebViewActivity_.
        prefs().edit().putBoolean("internal_browser", false).commit();
        entry.openBrowser(url);
        Intent outside = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(url, outside.getDataString());
    }

    /** An entry is shared by its URL; copied text lands on the clipboard with a toast. */
    @Test
    public void shareAndCopyHandTheTextOn() {
        EntryActivity_ entry = entry(201);
        // Called only to wait until the entry has loaded, because the shared text is built from
        // its data.
        card(entry);
        shadowOf(entry).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The chooser's wrapped intent is plain text ending in the entry's id path, /201/ for
        // entry 201.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/201/"));

        entry.copyText("Dzień dobry!");
        ClipboardManager clipboard = (ClipboardManager) entry.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Dzień dobry!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying also shows the toast "Skopiowano do schowka".
        assertEquals("Skopiowano do schowka", ShadowToast.getTextOfLatestToast());
    }
}
