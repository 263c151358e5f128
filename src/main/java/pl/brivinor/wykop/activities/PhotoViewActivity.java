/*
 * Loads the picture named by pictureUrl into one of two image views and handles the bottom menu.
 * onCreate looks up every view by id, sets the toolbar title to the last path segment, inflates
 * the menu into the bottom ActionMenuView, wires the click listeners, registers the
 * download-complete receiver and then calls loadPicture. Ion fills the chosen view and drives the
 * progress bar; its callback hides what is not needed. A download first checks the storage
 * permission; the grant result either starts the download or shows a Snackbar that leads to the
 * settings. The receiver registered in onCreate is unregistered in onDestroy.
 */
package pl.brivinor.wykop.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

import pl.brivinor.wykop.R;

/**
 * Full-screen picture viewer. Started through PhotoViewActivity_ with pictureUrl. A tap on the
 * picture shows or hides the bars; the bottom menu downloads (DownloadManager, with a notification
 * from PhotoDownloadReceiver once done), shares or opens the picture in another app.
 */
@EActivity
public class PhotoViewActivity extends WykopBaseActivity {

    /**
     * Matched in onRequestPermissionsResult; other request codes go to super.
     */
    static final int REQUEST_STORAGE = 102;

    /**
     * Must be set before onCreate runs, because onCreate parses it and loadPicture calls
     * toLowerCase on it.
     */
    @Extra
    String pictureUrl;

    /**
     * Holds only the latest enqueued download; each downloadPicture overwrites it.
     */
    long downloadId;
    DownloadManager downloadManager;

    /**
     * Cast to ProgressBar in loadPicture, so the layout must use that type under this id.
     */
    View progressBar;
    View centerProgressBar;
    /**
     * Animated pictures (gif) go to imageView, all others to touchImageView; the load callback hides
     * the one not used.
     */
    View imageView;
    View touchImageView;

    Toolbar toolbar;
    View topBar;
    ActionMenuView bottomMenu;
    /**
     * Starts true, so the first toggleUi hides both bars.
     */
    boolean uiVisible = true;

    PhotoDownloadReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topBar = findViewById(R.id.photo_top_bar);
        bottomMenu = (ActionMenuView) findViewById(R.id.photo_bottom_menu);
        progressBar = findViewById(R.id.photo_progressbar);
        centerProgressBar = findViewById(R.id.photo_center_progressbar);
        imageView = findViewById(R.id.photo_image);
        touchImageView = findViewById(R.id.photo_touch_image);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Title is the last path segment, e.g. .../a/b/pic.jpg gives pic.jpg.
        getSupportActionBar().setTitle(Uri.parse(pictureUrl).getLastPathSegment());

        // The menu goes into the bottom bar, not the toolbar; taps reach
        // PhotoMenuItemClickListener.
        getMenuInflater().inflate(R.menu.activity_photo_view, bottomMenu.getMenu());
        bottomMenu.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this));

        imageView.setOnClickListener(new PhotoToggleClickListener(this));
        touchImageView.setOnClickListener(new PhotoToggleAltClickListener(this));

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadReceiver = new PhotoDownloadReceiver(this);
        // Stays registered for the whole lifetime of the activity and is removed in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        loadPicture();
    }

    void loadPicture() {
        // Both indicators are shown before every load; the load callbacks hide them again.
        progressBar.setVisibility(View.VISIBLE);
        centerProgressBar.setVisibility(View.VISIBLE);
        // Only a url that ends in .gif in any case takes this branch, e.g. X.GIF does; a.gif?x=1
        // does not end in .gif and goes to touchImageView.
        if (pictureUrl.toLowerCase().endsWith(".gif")) {
            imageView.setVisibility(View.VISIBLE);
            Ion.with(this).load(pictureUrl)
                    .progressBar((ProgressBar) progressBar)
                    .intoImageView((ImageView) imageView)
                    .setCallback(new PhotoHideViewsCallback(this));
        } else {
            touchImageView.setVisibility(View.VISIBLE);
            Ion.with(this).load(pictureUrl)
                    .progressBar((ProgressBar) progressBar)
                    .intoImageView((ImageView) touchImageView)
                    .setCallback(new PhotoHideProgressCallback(this));
        }
    }

    /**
     * Shows or hides the top and bottom bars.
     */
    void toggleUi() {
        // Flips the flag and gives both bars the same visibility; GONE also frees their layout
        // space.
        uiVisible = !uiVisible;
        int visibility = uiVisible ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        bottomMenu.setVisibility(visibility);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_download) {
            // Checked on every tap; if the permission is missing, the download continues in
            // onRequestPermissionsResult. Both paths consume the item.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            } else {
                downloadPicture();
            }
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            shareUrl(pictureUrl);
            return true;
        } else if (item.getItemId() == R.id.menu_web) {
            // The system picks the app that opens the url; with none installed, startActivity
            // throws ActivityNotFoundException.
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(pictureUrl)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the picture to DownloadManager, saved under Pictures/Wykop; PhotoDownloadReceiver
     * reacts when it completes.
     */
    void downloadPicture() {
        Uri uri = Uri.parse(pictureUrl);
        // Used both as the download title and as the file name under Pictures/Wykop.
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setDescription(pictureUrl);
        // Returns an empty string when the url has no usable extension; e.g. pic.JPG gives JPG,
        // lowercased to jpg, which maps to image/jpeg.
        String extension = MimeTypeMap.getFileExtensionFromUrl(pictureUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // With an unknown extension the MIME type stays unset and DownloadManager determines it.
        if (mimeType != null) {
            request.setMimeType(mimeType);
        }
        // The system notification shows while the download runs; the completion notice comes from
        // PhotoDownloadReceiver.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Wykop/" + fileName);
        downloadId = downloadManager.enqueue(request);
        showToast(getString(R.string.photo_download_started));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // An empty result array (request interrupted) counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadPicture();
            } else {
                // Anchored to the content root; the action opens the settings through
                // PhotoSettingsClickListener.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.permission_storage_desc),
                        Snackbar.LENGTH_LONG).setAction(getString(R.string.permission_storage_button), new PhotoSettingsClickListener(this));
                snackbar.setActionTextColor(getResources().getColor(R.color.theme_mojwykop_accent));
                // Uses the support library's own id for the message view so its text can be made
                // white.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the receiver is removed while the activity still exists.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }
}
