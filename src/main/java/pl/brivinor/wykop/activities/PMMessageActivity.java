/*
 * Shows a private-message conversation with one correspondent and lets the user reply with text
 * and an optional image. loadMessages fetches the conversation with a signed API request and
 * rebuilds the list; it runs at startup, on pull-to-refresh, from the refresh menu item and after
 * a successful send. A single action slot switches between a send icon and an attachment icon:
 * typed text or a shown attachment brings up send, and an empty field with no attachment brings
 * back the attachment icon, which opens a camera-or-gallery chooser. Images picked or captured
 * arrive in onActivityResult as photoPath, which showAttachment previews and sendMessage passes to
 * the send controller.
 */
package pl.brivinor.wykop.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.adapters.PMMessageAdapter;
import pl.brivinor.wykop.controllers.EditToolsController;
import pl.brivinor.wykop.controllers.SendContentController;
import pl.brivinor.wykop.models.PMMessage;
import pl.brivinor.wykop.tools.AnimationUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.FileUtils;
import pl.brivinor.wykop.tools.JsonHelper;
import pl.brivinor.wykop.tools.Log;
import pl.brivinor.wykop.tools.WykopModelBuilder;

@EActivity(R.layout.activity_pm_message)
public class PMMessageActivity extends WykopBaseActivity  implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Username of the other party, read from the launch intent; it becomes the toolbar title, a
     * path segment of the fetch URL and the recipient of sent messages.
     */
    @Extra
    String correspondent;

    @ViewById(R.id.main_swipe_container)
    SwipeRefreshLayout swipeContainer;

    @ViewById(R.id.pm_message_comment)
    EditText commentEdit;

    @ViewById(R.id.microblog_entry_list)
    ListView entryList;

    @ViewById(R.id.pm_message_attachment_image)
    ImageView attachmentImage;

    @ViewById(R.id.pm_message_attachment_image_layout)
    RelativeLayout attachmentImageLayout;

    @ViewById(R.id.pm_message_comment_show_menu)
    ImageView showMenuButton;

    @ViewById(R.id.pm_message_comment_hide_menu)
    ImageView hideMenuButton;

    @ViewById(R.id.pm_message_comment_progressbar)
    ProgressBar commentProgressBar;

    @ViewById(R.id.pm_message_comment_add_message)
    ImageView addMessageButton;

    @ViewById(R.id.pm_message_comment_add_attachment)
    ImageView addAttachmentButton;

    @ViewById(R.id.pm_message_bottom_actions)
    RelativeLayout bottomActions;

    @ViewById(R.id.pm_message_show_menu_action)
    RelativeLayout showMenuAction;

    @ViewById(R.id.pm_message_edittext_layout)
    RelativeLayout editTextLayout;

    @ViewById(R.id.main_progressbar)
    ProgressBar progressBar;

    @ViewById(R.id.error_layout)
    RelativeLayout errorLayout;

    @ViewById(R.id.error_text)
    TextView errorText;

    @ViewById(R.id.add_entry_link_action)
    RelativeLayout linkActionLayout;

    @ViewById(R.id.add_entry_emoticons_action)
    RelativeLayout emoticonsActionLayout;

    @ViewById(R.id.add_entry_code_action)
    RelativeLayout codeActionLayout;

    @ViewById(R.id.add_entry_add_person_action)
    RelativeLayout addPersonAction;

    @ViewById(R.id.add_entry_add_tag_action)
    RelativeLayout addTagAction;

    @ViewById(R.id.add_entry_bold_action)
    RelativeLayout boldAction;

    @ViewById(R.id.add_entry_italics_action)
    RelativeLayout italicsAction;

    @ViewById(R.id.add_entry_quote_action)
    RelativeLayout quoteAction;

    @ViewById(R.id.add_entry_spoiler_action)
    RelativeLayout spoilerAction;

    @Bean
    SendContentController sendContentController;

    @Bean
    EditToolsController editToolsController;

    /**
     * Replaced by a new instance on every successful load rather than updated in place.
     */
    PMMessageAdapter adapter;

    /**
     * Shared list that each successful load clears and refills in the order the server returns;
     * the adapter is built on this same list.
     */
    ArrayList<PMMessage> pmMessages = new ArrayList<>();
    /**
     * File the camera app is asked to write to, set before the camera starts and read when its
     * result arrives; it is kept in the instance state because the activity can be recreated while
     * the camera is in front.
     */
    String tempPhotoPath;
    /**
     * Image to send with the next message, either a file path or a content URI string; null means
     * nothing is attached, and deleteAttachment resets it to null.
     */
    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a saved bundle; restoring the pending camera path lets
        // onActivityResult find or delete the captured file.
        if (savedInstanceState != null) {
            tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPhotoPath", tempPhotoPath);
    }

    @AfterViews
    public void prepare() {

        setSwipeRefreshLayout(swipeContainer, false, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(correspondent);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The fetch starts before the listeners below are attached; its callback only touches
        // views, which are already bound when this runs.
        loadMessages();

        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // While an attachment is shown the send icon stays, so an image can be sent
                // without text; otherwise the icon follows the text length alone.
                if(attachmentImage.getVisibility() != View.VISIBLE) {
                    // The visibility checks make the crossfade run once per transition, e.g.
                    // typing a second character finds the send icon already visible and does
                    // nothing.
                    if (text.length() > 0 && addMessageButton.getVisibility() == View.GONE) {
                        AnimationUtil.crossfade(PMMessageActivity.this, addAttachmentButton, addMessageButton);
                    } else if (text.length() == 0 && addAttachmentButton.getVisibility() == View.GONE) {
                        AnimationUtil.crossfade(PMMessageActivity.this, addMessageButton, addAttachmentButton);
                    }
                }
            }
        });

        // init must run before any of the listeners below fire, since each of them forwards its
        // marker strings to the controller bound to commentEdit.
        editToolsController.init(commentEdit);
        addPersonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("@");
            }
        });
        addTagAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("#");
            }
        });
        boldAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("**");
            }
        });
        italicsAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("__");
            }
        });
        quoteAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quote marker is passed as the HTML entity for '>' followed by a space.
                editToolsController.setTags("&gt; ");
            }
        });
        spoilerAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("!!");
            }
        });
        codeActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("`");
            }
        });
        linkActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editToolsController.setTags("((", "))");
            }
        });
        emoticonsActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, when some view has focus, before the emoticon
                // marker is passed.
                View focusView = PMMessageActivity.this.getCurrentFocus();
                if(focusView != null){
                    InputMethodManager imm = (InputMethodManager)PMMessageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                editToolsController.setTags(":d", "");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves without a transition animation; the refresh item shows the swipe
        // spinner itself because onRefresh does not, and the load callback hides it again.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
        } else if (item.getItemId() == R.id.menu_refresh) {
            swipeContainer.setRefreshing(true);
            onRefresh();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadMessages() {
        // App key and spoiler flag are comma-separated path parameters; a logged-in user also
        // appends the user key, so the same conversation URL is requested with or without it.
        String requestApiUrl = "https://a.wykop.pl/pm/conversation/" + correspondent + "/appkey,YOUR_APP_KEY,spoiler,true";

        if (wykopApplication.isLogged()) {
            requestApiUrl += ",userkey,"+ wykopApplication.getUserKey();
        }

        // The apisign header is the MD5 digest of the app secret followed by the full URL, so it
        // has to be computed after the user key has been appended.
        Ion.with(this)
                .load(requestApiUrl)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + requestApiUrl, "MD5"))
                .asString().withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> response) {
                        // Both spinners stop on every outcome, before the result is inspected.
                        swipeContainer.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // A missing response or body shows the exception text, and a parse failure
                        // shows its message. If the body yields no array, the list and the error
                        // view are left as they were.
                        if(response != null && response.getResult() != null) {
                            try {
                                JsonArray jsonArray = JsonHelper.getJsonArray(response);

                                if (jsonArray != null) {
                                    // Clearing before refilling makes a reload replace the
                                    // conversation instead of appending the same messages again.
                                    pmMessages.clear();
                                    for(int i = 0; i < jsonArray.size(); i ++){
                                        pmMessages.add(WykopModelBuilder.buildPMMessageModel(jsonArray.get(i).getAsJsonObject()));
                                    }
                                    adapter = new PMMessageAdapter(PMMessageActivity.this, pmMessages);
                                    entryList.setAdapter(adapter);
                                    errorLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                errorText.setText("" + ex.getMessage());
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            errorText.setText("" + e);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    @Click(R.id.pm_message_show_menu_action)
    public void showMenu() {
        // Each branch needs the panel and both icons to agree; in any other combination the tap is
        // ignored rather than forcing a state.
        if(bottomActions.getVisibility() == View.GONE && hideMenuButton.getVisibility() == View.GONE) {
            bottomActions.setVisibility(View.VISIBLE);
            AnimationUtil.crossfade(PMMessageActivity.this, showMenuButton, hideMenuButton);
        } else if(bottomActions.getVisibility() == View.VISIBLE && showMenuButton.getVisibility() == View.GONE) {
            bottomActions.setVisibility(View.GONE);
            AnimationUtil.crossfade(PMMessageActivity.this, hideMenuButton, showMenuButton);
        }
    }

    @Click(R.id.pm_message_comment_action)
    public void addCommentAction() {
        // One tap target serves both icons: whichever is visible decides between sending and
        // picking an image.
        if(addMessageButton.getVisibility() == View.VISIBLE) {
            sendMessage();
        } else if(addAttachmentButton.getVisibility() == View.VISIBLE) {
            showPhotoDialog();
        }
    }

    private void sendMessage() {
        // The send icon stays hidden and the spinner shown until handleMessageApiResponse restores
        // them.
        commentProgressBar.setVisibility(View.VISIBLE);
        addMessageButton.setVisibility(View.GONE);
        // photoPath is null when nothing is attached; the last argument is always empty here.
        sendContentController.sendMessage(correspondent, commentEdit.getText().toString(), photoPath, "");
    }


    /**
     * The same cleanup runs on success and failure: the attachment is dropped and the send icon
     * restored. On an API error the text stays in the field so it can be resent; otherwise the
     * field is cleared and the conversation reloaded to show the new message.
     */
    public void handleMessageApiResponse(String response) {
        deleteAttachment();
        commentProgressBar.setVisibility(View.GONE);
        addMessageButton.setVisibility(View.VISIBLE);
        if(JsonHelper.getErrorJson(response) != null) {
            ErrorUtil.showErrorDialog(this, "" + JsonHelper.getErrorJson(response).getMessage());
        } else {
            commentEdit.setText("");
            loadMessages();
        }
    }

    public void showPhotoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PMMessageActivity.this);
        ArrayList<String> selections = new ArrayList<>();
        String[] options;
        selections.add("Zrób zdjęcie");
        selections.add("Zdjęcie z galerii");
        options = selections.toArray(new String[selections.size()]);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The item index picks the action in the order the labels were added: 0 opens the
                // camera, 1 the gallery.
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        addPicture();
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public void takePhoto() {
        PackageManager pm = getPackageManager();
        // Either a rear or a front camera is enough; the error dialog appears only when both are
        // absent.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            ErrorUtil.showErrorDialog(this, "Nie znaleziono aparatu");
        } else {
            launchCamera();
        }
    }

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.getInstance().e("dispatchTakePictureIntent", "" + ex);
                ErrorUtil.showErrorDialog(PMMessageActivity.this, "Brak dostępu do pamięci");
            }

            // Without a file the camera has nowhere to write, so the capture is not started; the
            // storage error dialog has already been shown by then.
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));

                // Request code 1 marks a camera result in onActivityResult.
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    public void addPicture() {
        // setType clears the data URI given here and setAction replaces ACTION_PICK, so the intent
        // sent is a GET_CONTENT for any image type; request code 2 marks a gallery result.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        if (pickPhoto.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pickPhoto, 2);
        }
    }

    private File createImageFile() throws IOException {
        // The prefix is "JPEG_", the timestamp to the second and "_"; createTempFile adds a random
        // part and ".jpg", so two captures within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)      /* directory */
        );
        // Stored before returning so onActivityResult can adopt or delete the file.
        tempPhotoPath = image.getAbsolutePath();
        Log.getInstance().e("mTempPhotoPath", "" + tempPhotoPath);

        return image;

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final boolean isKitKat = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;

        // A successful capture becomes the attachment; a cancelled or failed one has its file
        // deleted and the pending path forgotten.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                photoPath = tempPhotoPath;
                showAttachment();
            } else {
                File file;
                try {
                    // A null tempPhotoPath makes the File constructor throw, which is caught and
                    // logged here.
                    file = new File(tempPhotoPath);
                    file.delete();
                } catch (Exception e) {
                    Log.getInstance().e("file.delete();", ": " + e);
                }
                tempPhotoPath = null;
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri imageUri = data.getData();
                    Log.getInstance().e("imageUri", ": " + imageUri);
                    try {
                        // From KitKat on, URIs under either gallery authority are rewritten to the
                        // google authority and kept as URI strings so they are downloaded later;
                        // other URIs are resolved to a file path by FileUtils.
                        if (isKitKat) {
                            if (imageUri.toString().startsWith("content://com.android.gallery3d") || imageUri.toString().startsWith("content://com.google.android.gallery3d")) {
                                photoPath = Uri.parse(imageUri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d")).toString();
                            } else {
                                photoPath = FileUtils.getPath(this, imageUri);
                            }
                        } else {
                            // Before KitKat, a Google Photos URI keeps only its last path segment,
                            // and any other URI is looked up in the media store's DATA column, the
                            // only column requested, hence index 0.
                            if (FileUtils.isGooglePhotosUri(imageUri)) {
                                photoPath = imageUri.getLastPathSegment();
                            } else {
                                String[] cursorData = {MediaStore.Images.Media.DATA};
                                Cursor cursor = getContentResolver().query(imageUri, cursorData, null, null, null);
                                try {
                                    cursor.moveToFirst();
                                    int columnIndex = 0;
                                    photoPath = cursor.getString(columnIndex);
                                } finally {
                                    cursor.close();
                                }
                            }
                        }


                    } catch (Exception e) {
                        try {
                            Log.getInstance().e("1st catch", "" + e);
                            String prefix = "file:///storage";
                            if(imageUri.toString().startsWith(prefix)) {
                                photoPath = imageUri.toString().substring(7);
                            } else {
                                photoPath = imageUri.toString();
                            }
                        } catch (Exception e2) {
                            Log.getInstance().e("2nd catch", "" + e2);
                            ErrorUtil.showErrorDialog(this, "Nie udało się pobrać zdjęcia");
                            return;
                        }

                    }
                    try {
                        Log.getInstance().e("mCurrentPhotoPath", "" + photoPath);
                        // Remote sources are copied to local storage and shown when the copy
                        // completes; anything else is previewed at once. A null photoPath throws
                        // here and is reported the same way as a failed pick.
                        if (photoPath.contains("googleusercontent.com") || photoPath.contains("com.google.android.gallery3d")) {
                            downloadPicture(photoPath);
                        } else {
                            showAttachment();
                        }
                    } catch (Exception e) {
                        Log.getInstance().e("2nd catch", "" + e);
                        ErrorUtil.showErrorDialog(this, "Nie udało się pobrać zdjęcia");
                    }
                }
            }
        }
    }

    private void downloadPicture(String url) {
        // Every download writes to the same fixed file in the public pictures directory, replacing
        // the previous one.
        final String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picture.jpg";
        File f = new File(filename);

        Ion.with(this)
                .load(url)
                .write(f)
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File file) {
                        // On failure any current attachment is cleared; photoPath switches to the
                        // local copy only after a successful write.
                        if (e != null) {
                            Log.getInstance().e("downloadPicture", "" + e);
                            deleteAttachment();
                            ErrorUtil.showErrorDialog(PMMessageActivity.this, "Nie udało się pobrać zdjęcia");
                            return;
                        }
                        photoPath = filename;
                        showAttachment();
                    }
                });
    }

    /**
     * Makes the preview visible at once but decodes the image on the next layout pass, when
     * bottomActions has a measured size to scale to.
     */
    final void showAttachment() {
        attachmentImage.setVisibility(View.VISIBLE);
        attachmentImageLayout.setVisibility(View.VISIBLE);
        attachmentImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself on its first call. The attachment may already have
                // been removed by then.
                attachmentImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (photoPath == null) {
                    return;
                }
                // The bitmap is scaled to exactly the panel's width and height, e.g. a 4000x3000
                // photo with a 1080x300 panel becomes 1080x300.
                int finalHeight = bottomActions.getHeight();
                int finalWidth = bottomActions.getWidth();
                Bitmap bitmap = null;

                // Paths containing the pictures directory name, as camera files and downloads do,
                // are decoded directly; anything else is parsed as a content URI and read through
                // a file descriptor that is closed after decoding.
                if(photoPath.contains(Environment.DIRECTORY_PICTURES)) {
                    bitmap = BitmapFactory.decodeFile(photoPath, new BitmapFactory.Options());
                } else {
                    FileDescriptor fileDescriptor = null;
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = getContentResolver().openFileDescriptor(Uri.parse(photoPath), "r");
                        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fileDescriptor != null) {
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, new BitmapFactory.Options());
                    }
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (bitmap != null) {
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                            bitmap,finalWidth,finalHeight,false);
                    attachmentImage.setImageBitmap(resizedBitmap);
                }
            }
        });
        // Brings up the send icon so the image can be sent without text.
        AnimationUtil.crossfade(this, addAttachmentButton, addMessageButton);
    }

    /**
     * Hides the preview and forgets the attachment, then picks the icon from the text alone, the
     * same rule the text watcher applies when no attachment is shown.
     */
    @Click(R.id.pm_message_attachment_delete)
    public void deleteAttachment() {
        attachmentImage.setVisibility(View.GONE);
        attachmentImageLayout.setVisibility(View.GONE);
        photoPath = null;
        if(commentEdit.getText().toString().length() > 0 && addMessageButton.getVisibility() == View.GONE) {
            AnimationUtil.crossfade(this, addAttachmentButton, addMessageButton);
        } else if(commentEdit.getText().toString().length() == 0 && addAttachmentButton.getVisibility() == View.GONE) {
            AnimationUtil.crossfade(this, addMessageButton, addAttachmentButton);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 100 and 101 share handling: on a grant, 101 retries the gallery pick and 100 the
        // camera; on a denial or an empty result array a snackbar offers to open this app's
        // settings page.
        switch (requestCode) {
            case 100:
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(requestCode == 101) {
                        addPicture();
                    } else {
                        takePhoto();
                    }
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.permission_storage_desc), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.permission_storage_button), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + PMMessageActivity.this.getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // NEW_TASK starts the settings screen in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                    snackbar.setActionTextColor(getResources().getColor(R.color.theme_mojwykop_accent));
                    TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }
}
