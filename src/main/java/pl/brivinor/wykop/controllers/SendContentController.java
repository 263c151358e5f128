/*
 * Sends user content to a remote HTTP API through Ion: private messages, new entries, entry edits,
 * entry comments and their edits, and link comments and their edits. Each sending method builds a
 * URL that ends in a key and the application's user key. It signs the request with an apisign
 * header, an MD5 of a prefix, that exact URL and the body, plus a comma and the link when a link
 * is embedded. An optional photo goes up as a multipart file under a progress dialog, but only if
 * its extension is a key of Constants.mimeTypes(). A link goes in an embed parameter. Replies go
 * to callback objects built with this controller, and most are also given the dialog.
 */
package pl.brivinor.wykop.controllers;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.koushikdutta.ion.Ion;

import java.io.File;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import pl.brivinor.wykop.Constants;
import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.ErrorUtil;
import pl.brivinor.wykop.tools.Log;

/**
 * AndroidAnnotations generates SendContentController_ from this, and that subclass fills app and
 * activity.
 */
@EBean
public class SendContentController {
    /**
     * Supplies the user key that goes into every request URL.
     */
    @App
    WykopApplication app;
    /**
     * Every send method first builds a ProgressDialog from this, so it must be set before any
     * call.
     */
    @RootContext
    WykopBaseActivity activity;

    /**
     * Chooses one of three requests: text only when filePath and link are both empty, a multipart
     * upload when filePath is set (it wins if both are given), otherwise an embedded link. The URL
     * is built once and reused for load and apisign, because the signature must cover the exact
     * URL sent.
     */
    public void sendMessage(final String idUser, final String body, String filePath, String link) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Wysyłanie wiadomości");
        dialog.setCancelable(false);

        // pre begins the signed text and post goes into the URL, in this method and the others.
        String pre = "YOUR_APP_SECRET";
        String post = "YOUR_APP_KEY";
        // For idUser "42" this gives …/pm/sendmessage/42/appkey,<key>,userkey,<user key>; adding
        // to the StringBuilder turns it into a String first.
        String url = (new StringBuilder("https://a.wykop.pl/pm/sendmessage/") + idUser + "/appkey," + post + ",userkey," + app.getUserKey()).toString();

        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(link)) {
            // Text only: the signature is MD5 of pre, url and body, and the callback gets no
            // dialog.
            Ion.with(activity)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(pre + url + body, "MD5"))
                    .setBodyParameter("body", body)
                    .asString()
                    .withResponse()
                    .setCallback(new PmSendCallback(this));
        } else if (!TextUtils.isEmpty(filePath)) {
            // Horizontal style with max 100 lets Ion's upload progress fill the dialog as a
            // percentage. It is shown before the type check, so the rejection branch has to
            // dismiss it.
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
            File file = new File(filePath);
            // Extension is the text after the last dot, lowercased with quotes removed:
            // "/sdcard/Pic.JPG" splits into ["/sdcard/pic", "jpg"], giving "jpg". A path with no
            // dot yields the whole lowercased path, which fails the lookup. The File itself still
            // uses the original path.
            String[] extArray = filePath.toLowerCase().replace("\"", "").split("\\.");
            String ext = extArray[extArray.length - 1];

            // Only mapped extensions are uploaded, and the mapped value becomes the file part's
            // content type.
            if (Constants.mimeTypes().containsKey(ext)) {
                String mimeType = Constants.mimeTypes().get(ext);

                Ion.with(activity)
                        .load("POST", url)
                        .setHeader("apisign", EncryptUtil.encryptString(pre + url + body, "MD5"))
                        .uploadProgressDialog(dialog)
                        .uploadProgressHandler(new LinkUploadProgressListener(this, dialog))
                        .setMultipartParameter("body", body)
                        .setMultipartFile("embed", mimeType, file)
                        .asString()
                        .withResponse()
                        .setCallback(new PmWithPhotoSentCallback(this, dialog));
            } else {
                // Closes the dialog shown above and reports the unsupported type, with no request
                // sent.
                dialog.dismiss();
                ErrorUtil.showErrorDialog(activity, "Nieprawidłowy rodzaj pliku");
            }
        } else if (!TextUtils.isEmpty(link)) {
            Log.getInstance().e("mAttachmentLink", ": " + link);

            // The link is added to the signed text after a comma, so it must match the embed
            // parameter exactly. This request is built on the application rather than the
            // activity.
            Ion.with(app)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(pre + url + body + "," + link, "MD5"))
                    .setBodyParameter("body", body)
                    .setBodyParameter("embed", link)
                    .asString()
                    .withResponse()
                    .setCallback(new PmWithAttachmentSentCallback(this));
        }
    }

    /**
     * Passes a null channel, which leaves the channel segment out of the URL.
     */
    public void sendEntry(String content, String photo, String link) {
        sendEntry(content, photo, link, null);
    }

    public void sendEntry(final String content, final String photo, String link, String channel) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Wysyłanie wpisu");
        dialog.setCancelable(false);

        String preLink = "YOUR_APP_SECRET";
        String postLink = "YOUR_APP_KEY";
        // With channel "abc" the path gains channel/abc/ before the key part; a null or empty
        // channel adds nothing.
        String url = ("https://a.wykop.pl/entries/add/" +
                ((channel != null && !channel.isEmpty()) ? ("channel/" + channel + "/") : "") +
                ("appkey," + postLink + ",userkey," + app.getUserKey()));

        // Same three-way choice as sendMessage, but every branch shows the dialog and hands it to
        // its callback.
        if (TextUtils.isEmpty(photo) && TextUtils.isEmpty(link)) {
            dialog.show();

            Ion.with(activity)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(preLink + url + content, "MD5"))
                    .setBodyParameter("body", content)
                    .asString()
                    .withResponse()
                    .setCallback(new SendEntryNoPhotoCallback(this, dialog));
        } else if (!TextUtils.isEmpty(photo)) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
            File file = new File(photo);
            String[] extArray = photo.toLowerCase().replace("\"", "").split("\\.");
            String ext = extArray[extArray.length - 1];

            if (Constants.mimeTypes().containsKey(ext)) {
                String mimeType = Constants.mimeTypes().get(ext);

                Ion.with(activity)
                        .load("POST", url)
                        .setHeader("apisign", EncryptUtil.encryptString(preLink + url + content, "MD5"))
                        .uploadProgressDialog(dialog)
                        .uploadProgressHandler(new ContentUploadProgressCallback(this, dialog))
                        .setMultipartParameter("body", content)
                        .setMultipartFile("embed", mimeType, file)
                        .asString()
                        .withResponse()
                        .setCallback(new SendEntryWithPhotoCallback(this, dialog));
            } else {
                dialog.dismiss();
                ErrorUtil.showErrorDialog(activity, "Nieprawidłowy rodzaj pliku");
            }
        } else if (!TextUtils.isEmpty(link)) {
            dialog.show();
            Log.getInstance().e("mAttachmentLink", ": " + link);

            Ion.with(app)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(preLink + url + content + "," + link, "MD5"))
                    .setBodyParameter("body", content)
                    .setBodyParameter("embed", link)
                    .asString()
                    .withResponse()
                    .setCallback(new SendEntryAttachmentCallback(this, dialog));
        }
    }

    /**
     * Replaces the text of entry id, uploading a photo with it when photo is set.
     */
    public void editEntry(int id, String body, String photo, String link) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Edycja wpisu");
        dialog.setCancelable(false);

        String pre = "YOUR_APP_SECRET";
        String post = "YOUR_APP_KEY";
        // For id 7 the path is …/Entries/Edit/7/appkey,<key>,userkey,<user key>, with the int
        // added through StringBuilder.append.
        String url = (new StringBuilder("https://a.wykop.pl/Entries/Edit/").append(id) + "/appkey," + post + ",userkey," + app.getUserKey()).toString();

        if (TextUtils.isEmpty(photo) && TextUtils.isEmpty(link)) {
            dialog.show();
            Ion.with(activity)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(pre + url + body, "MD5"))
                    .setBodyParameter("body", body)
                    .asString()
                    .withResponse()
                    .setCallback(new EditEntryNoPhotoCallback(this, dialog));
        } else if (!TextUtils.isEmpty(photo)) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
            File file = new File(photo);
            String[] extArray = photo.toLowerCase().replace("\"", "").split("\\.");
            String ext = extArray[extArray.length - 1];

            if (Constants.mimeTypes().containsKey(ext)) {
                String mimeType = Constants.mimeTypes().get(ext);

                Ion.with(activity)
                        .load("POST", url)
                        .setHeader("apisign", EncryptUtil.encryptString(pre + url + body, "MD5"))
                        .uploadProgressDialog(dialog)
                        .uploadProgressHandler(new ImageUploadProgressCallback(this, dialog))
                        .setMultipartParameter("body", body)
                        .setMultipartFile("embed", mimeType, file)
                        .asString()
                        .withResponse()
                        .setCallback(new EditEntryWithPhotoCallback(this, dialog));
            } else {
                dialog.dismiss();
                ErrorUtil.showErrorDialog(activity, "Nieprawidłowy rodzaj pliku");
            }
        }
    }

    /**
     * Comments on the given entry; this dialog keeps its default cancelable setting.
     */
    public void addComment(Entry model, final String content, String photo, String link) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Wysyłanie komentarza");

        String preAttachment = "YOUR_APP_SECRET";
        String postAttachment = "YOUR_APP_KEY";
        // model supplies the entry id, so it must be non-null.
        String url = "https://a.wykop.pl/entries/addcomment/" + model.getId() + "/appkey," + postAttachment + ",userkey," + app.getUserKey();

        if (TextUtils.isEmpty(photo) && TextUtils.isEmpty(link)) {
            dialog.show();

            Ion.with(activity)
                    .load(url)
                    .setHeader("apisign", EncryptUtil.encryptString(preAttachment + url + content, "MD5"))
                    .setBodyParameter("body", content)
                    .asString()
                    .withResponse()
                    .setCallback(new CommentSendCallback(this, dialog));
        } else if (!TextUtils.isEmpty(photo)) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
            File file = new File(photo);
            String[] extArray = photo.toLowerCase().replace("\"", "").split("\\.");
            String ext = extArray[extArray.length - 1];

            if (Constants.mimeTypes().containsKey(ext)) {
                String mimeType = Constants.mimeTypes().get(ext);

                Ion.with(activity).load("POST", url)
                        .setHeader("apisign", EncryptUtil.encryptString(preAttachment + url + content, "MD5"))
                        .uploadProgressDialog(dialog)
                        .uploadProgressHandler(new CommentUploadProgressCallback(this, dialog))
                        .setMultipartParameter("body", content)
                        .setMultipartFile("embed", mimeType, file)
                        .asString()
                        .withResponse()
                        .setCallback(new CommentWithPhotoSendCallback(this, dialog));
            } else {
                dialog.dismiss();
                ErrorUtil.showErrorDialog(activity, "Nieprawidłowy rodzaj pliku");
            }
        } else if (!TextUtils.isEmpty(link)) {
            dialog.show();
            Log.getInstance().e("attachmentUrl", ": " + link);

            Ion.with(activity).load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(preAttachment + url + content + "," + link, "MD5"))
                    .setBodyParameter("body", content)
                    .setBodyParameter("embed", link)
                    .asString()
                    .withResponse()
                    .setCallback(new CommentAttachmentSendCallback(this, dialog));
        }
    }

    /**
     * Sends only new text for comment idcomment of entry id, so the dialog is shown and the
     * request made on every call.
     */
    public void editEntrycomment(int id, int idcomment, String content) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Edycja komentarza");
        dialog.setCancelable(false);

        String pre = "YOUR_APP_SECRET";
        String post = "YOUR_APP_KEY";
        // For id 3 and idcomment 8 the path is …/Entries/EditComment/3/8/appkey,…
        String url = ("https://a.wykop.pl/Entries/EditComment/") + id + "/" + idcomment + "/appkey," + post + ",userkey," + app.getUserKey();

        dialog.show();
        Ion.with(activity)
                .load("POST", url)
                .setHeader("apisign", EncryptUtil.encryptString(pre + url + content, "MD5"))
                .setBodyParameter("body", content)
                .asString()
                .withResponse()
                .setCallback(new CommentEditCallback(this, dialog));
    }

    /**
     * Comments on link linkId, or replies to replyingTo when it is non-null.
     */
    public void sendLinkComment(int linkId, Comment replyingTo, String content, String photo, String link) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Wysyłanie komentarza");
        dialog.setCancelable(false);

        String pre = "YOUR_APP_SECRET";
        String post = "YOUR_APP_KEY";
        // With linkId 5 and a reply to comment 9 the path is …/Comments/add/5/9/appkey,…; without
        // a reply it is …/Comments/add/5/appkey,…
        String url = ("https://a.wykop.pl/Comments/add/" + linkId + "/" +
                (replyingTo == null ? "" : (replyingTo.getId() + "/")) + "appkey," + post + ",userkey," + app.getUserKey());

        if (TextUtils.isEmpty(photo) && TextUtils.isEmpty(link)) {
            dialog.show();
            Ion.with(activity)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(pre + url + content, "MD5"))
                    .setBodyParameter("body", content)
                    .asString()
                    .withResponse()
                    .setCallback(new LinkCommentSendCallback(this, dialog));
        } else if (!TextUtils.isEmpty(photo)) {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
            File file = new File(photo);
            String[] extArray = photo.toLowerCase().replace("\"", "").split("\\.");
            String ext = extArray[extArray.length - 1];

            if (Constants.mimeTypes().containsKey(ext)) {
                String mimeType = Constants.mimeTypes().get(ext);

                Ion.with(activity)
                        .load("POST", url)
                        .setHeader("apisign", EncryptUtil.encryptString(pre + url + content, "MD5"))
                        .uploadProgressDialog(dialog)
                        .uploadProgressHandler(new ContentUploadProgressListener(this, dialog))
                        .setMultipartParameter("body", content)
                        .setMultipartFile("embed", mimeType, file)
                        .asString()
                        .withResponse()
                        .setCallback(new LinkCommentCallback(this, dialog));
            } else {
                dialog.dismiss();
                ErrorUtil.showErrorDialog(activity, "Nieprawidłowy rodzaj pliku");
            }
        } else if (!TextUtils.isEmpty(link)) {
            dialog.show();
            Log.getInstance().e("mAttachmentLink", ": " + link);

            // As in sendMessage, the link branch uses the application and signs the content plus a
            // comma and the link.
            Ion.with(app)
                    .load("POST", url)
                    .setHeader("apisign", EncryptUtil.encryptString(pre + url + content + "," + link, "MD5"))
                    .setBodyParameter("body", content)
                    .setBodyParameter("embed", link)
                    .asString()
                    .withResponse()
                    .setCallback(new LinkCommentSentCallback(this, dialog));
        }
    }

    /**
     * Edits link comment idcomment with text only; the path needs no parent id:
     * …/Comments/Edit/<idcomment>/appkey,…
     */
    public void editLinkcomment(int idcomment, String content) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Edycja komentarza");
        dialog.setCancelable(false);

        String pre = "YOUR_APP_SECRET";
        String post = "YOUR_APP_KEY";
        String url = ("https://a.wykop.pl/Comments/Edit/") + idcomment + "/appkey," + post + ",userkey," + app.getUserKey();

        dialog.show();
        Ion.with(activity)
                .load("POST", url)
                .setHeader("apisign", EncryptUtil.encryptString(pre + url + content, "MD5"))
                .setBodyParameter("body", content)
                .asString()
                .withResponse()
                .setCallback(new LinkCommentEditedCallback(this, dialog));
    }
}
