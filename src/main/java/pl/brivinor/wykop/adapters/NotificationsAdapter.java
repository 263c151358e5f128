/*
 * Backs a list view of notifications. getView turns each Notification into a row showing its body
 * text, an age label, a new-item marker, a sex colour strip and an avatar, and reuses inflated
 * rows through a holder kept in the view's tag. Taps on the avatar and on the row content go to
 * listener objects that receive this adapter and the notification. The adapter also has methods
 * that open a profile, a private conversation, an entry or a link, and one that sends a signed
 * mark-as-read request. Every row relies on the activity for resources, preferences and image
 * downloads.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.PMMessageActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.fragments.WykopBaseFragment;
import pl.brivinor.wykop.models.Notification;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class NotificationsAdapter extends BaseAdapter {

    /**
     * Set by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Replaced by the constructor with the caller's own list object, so the caller and add()
     * change the same data this adapter shows.
     */
    private ArrayList<Notification> notifications = new ArrayList<Notification>();
    WykopBaseActivity activity;
    WykopBaseFragment fragment;

    /**
     * Needs a non-null activity: it supplies the inflater here and, later, resources, shared
     * preferences, image downloads and activity starts.
     */
    public NotificationsAdapter(WykopBaseActivity a,
                                   WykopBaseFragment f,
                                   ArrayList<Notification> notifications) {
        this.notifications = notifications;
        this.activity = a;
        this.fragment = f;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends in order and keeps duplicates without notifying observers, so new rows appear only
     * after notifyDataSetChanged is called.
     */
    public void add(List<Notification> newNotifications) {
        notifications.addAll(newNotifications);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * When convertView is null a new row is inflated and its child views are looked up once into a
     * holder stored as the tag; otherwise the holder is read back. A recycled row keeps whatever
     * the previous notification set, so each visibility and listener below is set on every path.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        NotificationViewHolder holder;
        if (vi == null) {
            holder = new NotificationViewHolder();
            vi = inflater.inflate(R.layout.list_item_notification, null);

            holder.content = (RelativeLayout) vi.findViewById(R.id.list_item_pm_message_content);
            holder.nameLayout = (RelativeLayout) vi.findViewById(R.id.list_item_pm_message_name_layout);
            holder.newView = vi.findViewById(R.id.list_item_pm_message_new);
            holder.sexView = (RoundedImageView) vi.findViewById(R.id.list_item_pm_message_sex_view);
            holder.avatar = (ImageView) vi.findViewById(R.id.list_item_pm_message_avatar);
            holder.avatarText = (TextView) vi.findViewById(R.id.list_item_pm_message_avatar_text);
            holder.nameView = (TextView) vi.findViewById(R.id.list_item_pm_message_name);
            holder.dateView = (TextView) vi.findViewById(R.id.list_item_pm_message_date);

            vi.setTag(holder);
        } else {
            holder = (NotificationViewHolder) vi.getTag();
        }

        // Bind the notification to the row views
        final Notification notification = notifications.get(position);
        // Plain text of the HTML body with tags stripped, used only to find the first word; the
        // row first shows the formatted body on the next lines.
        String text = Html.fromHtml(notification.getBody()).toString();

        holder.nameView.setText(Html.fromHtml(notification.getBody()));
        holder.dateView.setText(DateUtil.getAgoText(notification.getDate()));
        if (notification.isNewAsHell()) {
            holder.newView.setVisibility(View.VISIBLE);
        } else {
            holder.newView.setVisibility(View.INVISIBLE);
        }

        // The first word is taken as the author. For a plain body "abc commented on your entry",
        // iSpace is 3, sAuthor is "abc" and sRest is "commented on your entry". The body is
        // expected to contain a space.
        int iSpace = text.indexOf(' ');
        String sAuthor = text.substring(0, iSpace);
        String sRest = text.substring(iSpace + 1);

        // When the first word equals the author login, the row text is rebuilt as plain text with
        // only the login coloured by the author's group, replacing the HTML version set above;
        // otherwise the HTML version stays.
        if (sAuthor.equals(notification.getAuthor())) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString str1 = new SpannableString(sAuthor);
            str1.setSpan(new ForegroundColorSpan(Profile.getColor(notification.getAuthor_group())), 0, sAuthor.length(), 0);
            builder.append(str1);

            builder.append(" " + sRest);
            holder.nameView.setText(builder, TextView.BufferType.SPANNABLE);
        } else if (sAuthor.equals(activity.getWykopApplication().getUserLogin())) {
            // me
        }

        // A null, empty or unknown sex value hides the strip; only "male" and "female" show it,
        // each with its own colour and no image.
        if (notification.getAuthor_sex() != null) {
            if (notification.getAuthor_sex().equals("male")) {
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
                holder.sexView.setImageBitmap(null);
            } else if (notification.getAuthor_sex().equals("female")) {
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
                holder.sexView.setImageBitmap(null);
            } else {
                holder.sexView.setVisibility(View.GONE);
            }
        } else {
            holder.sexView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notification.getAuthor_avatar())) {
            // The avatars_quality preference, default "2", picks the image size: "1" the low, "2"
            // the medium and "3" the full avatar URL. Any other value skips the download and shows
            // a letter instead.
            String avatarsQuality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatarsQuality.equals("1")) {
                holder.avatarText.setVisibility(View.GONE);
                activity.downloadImage(notification.getAuthor_avatar_lo(), holder.avatar);
            }else if (avatarsQuality.equals("2")) {
                holder.avatarText.setVisibility(View.GONE);
                activity.downloadImage(notification.getAuthor_avatar_med(), holder.avatar);
            } else if (avatarsQuality.equals("3")) {
                holder.avatarText.setVisibility(View.GONE);
                activity.downloadImage(notification.getAuthor_avatar(), holder.avatar);
            } else {
                // Placeholder mode: for author "abc" the text is "A" over the accent colour, and
                // the bitmap is cleared so an image left from a recycled row is not shown.
                holder.avatarText.setVisibility(View.VISIBLE);
                holder.avatarText.setText(notification.getAuthor().substring(0, 1).toUpperCase());
                holder.avatar.setBackgroundColor(
                        activity.getResources().getColor(
                                activity.getResourcesController().getColorAccent()));
                holder.avatar.setImageBitmap(null);
            }

            // Fresh listener objects are made on each bind so a tap acts on the notification now
            // at this position, not on the one the row showed before recycling.
            holder.avatar.setOnClickListener(new NotificationAuthorListener(this, notification));
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        // The content listener also gets the holder, giving it this row's views along with the
        // notification.
        holder.content.setOnClickListener(new NotificationClickListener(this, notification, holder));

        return vi;
    }

    /**
     * Opens the author's profile; the zero animation resources turn off the screen transition, as
     * in the other open methods.
     */
    final void openProfile(Notification notification) {
        ProfileActivity_.intent(activity)
                .mLogin(notification.getAuthor())
                .start();
        activity.overridePendingTransition(0, 0);
    }

    final void openPmMessage(Notification notification) {
        PMMessageActivity_.intent(activity)
                .mCorrespondent(notification.getAuthor())
                .start();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens the notification's entry by id, which needs getEntry() to be non-null; when a comment
     * is attached its id is passed too so the entry screen can move to it.
     */
    final void openEntry(Notification notification) {
        EntryActivity_.IntentBuilder_ intent = EntryActivity_.intent(activity);
        intent.mEntryId(notification.getEntry().getId());
        if (!(notification.getComment() == null)) {
            intent.moveToCommentId(notification.getComment().getId());
        }
        intent.start();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Same as openEntry but for a link, so getLink() must be non-null here.
     */
    final void openLink(Notification notification) {
        LinkActivity_.IntentBuilder_ intent = LinkActivity_.intent(activity);
        intent.mLinkId(notification.getLink().getId());
        if (!(notification.getComment() == null)) {
            intent.moveToCommentId(notification.getComment().getId());
        }
        intent.start();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Marks one notification read on the server. The URL carries the notification id and the
     * user's key, and the apisign header is EncryptUtil's MD5 of the app secret string followed by
     * the full URL, so the URL must be final before it is signed. Ion runs the request
     * asynchronously; the callback gets this adapter, the row's new-marker view and the
     * notification.
     */
    final void markAsRead(Notification notification, View rowNewView) {
        String url = "https://a.wykop.pl/mywykop/markasreadnotification/" + notification.getId() + "/appkey,YOUR_APP_KEY,userkey," +
                activity.getWykopApplication().getUserKey();

        Builders.Any.B ionWykop = Ion.with(activity)
                .load(url);

        ionWykop
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new NotificationReadCallback(this, rowNewView, notification));
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class NotificationViewHolder {
        RelativeLayout content;
        RelativeLayout nameLayout;
        RoundedImageView sexView;
        View newView;
        ImageView avatar;
        TextView avatarText;
        TextView nameView;
        TextView dateView;
    }

}
