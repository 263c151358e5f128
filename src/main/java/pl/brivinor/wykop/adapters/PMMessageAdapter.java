/*
 * Backs a private-conversation list in which each PMMessage becomes a row with its formatted text,
 * age, sex colour, an optional embed and an avatar. Received and sent messages use two layouts,
 * and the view-type methods keep the list view from giving a row of one layout to a message of the
 * other. Rows cache their child views in a holder. Avatar, embed and long-press actions go to
 * listener objects built with this adapter, and showCopyDialog builds a one-item copy menu whose
 * choice goes to PMCopyTextListener.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.PMMessage;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class PMMessageAdapter extends BaseAdapter {

    /**
     * Set by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    private ArrayList<PMMessage> messages = new ArrayList<PMMessage>();
    WykopBaseActivity activity;
    /**
     * Two layouts mean two recycling pools; this count must stay above the largest value
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 1 for messages whose direction is "received", 0 for any other direction. getView picks
     * its layout with the same test, so the two must change together or a recycled row could carry
     * the wrong layout.
     */
    @Override
    public int getItemViewType(int position) {
        PMMessage conversation = messages.get(position);
        if(conversation.getDirection().equals("received")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes through add() or by the caller show
     * in this adapter.
     */
    public PMMessageAdapter(WykopBaseActivity a, ArrayList<PMMessage> messages) {
        this.messages = messages;
        this.activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends in order without notifying observers; notifyDataSetChanged must follow for the rows
     * to appear.
     */
    public void add(List<PMMessage> newMessages) {
        messages.addAll(newMessages);
    }

    @Override
    public int getCount() {
        return messages.size();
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
     * The message is read before the null check because its direction chooses the layout to
     * inflate. A non-null convertView already has the matching layout, since the list view
     * recycles rows only within one view type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        PMMessageViewHolder holder;
        PMMessage message = messages.get(position);
        if (vi == null) {
            holder = new PMMessageViewHolder();

            if(message.getDirection().equals("received")) {
                vi = inflater.inflate(R.layout.list_item_pm_message_received, null);
            } else {
                vi = inflater.inflate(R.layout.list_item_pm_message, null);
            }

            holder.content = (RelativeLayout) vi.findViewById(R.id.list_item_pm_message_content);
            holder.sexView = (RoundedImageView) vi.findViewById(R.id.list_item_pm_message_sex_view);
            holder.avatar = (ImageView) vi.findViewById(R.id.list_item_pm_message_avatar);
            holder.avatarFirstLetter = (TextView) vi.findViewById(R.id.avatar_first_letter);
            holder.nameView = (TextView) vi.findViewById(R.id.list_item_pm_message_name);
            holder.dateView = (TextView) vi.findViewById(R.id.list_item_pm_message_date);
            holder.commentEmbed = (ImageView) vi.findViewById(R.id.list_item_comment_embed);
            holder.embedLayout = (RelativeLayout) vi.findViewById(R.id.list_item_entry_embed_layout);
            holder.youtubeTitle = (TextView) vi.findViewById(R.id.list_item_embed_youtube_title);
            holder.youtubeDescription = (TextView) vi.findViewById(R.id.list_item_embed_youtube_description);
            holder.youtubeThumb = (ImageView) vi.findViewById(R.id.list_item_embed_youtube_thumb);

            vi.setTag(holder);
        } else {
            holder = (PMMessageViewHolder) vi.getTag();
        }

        // Bind the message to the row views
        Spanned html = message.getSpanned();

        // Empty text hides the text view; otherwise HTMLUtil fills it from the spanned text.
        if (!html.toString().equals("")) {
            HTMLUtil.setTextViewHTML(activity, holder.nameView, html);
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        holder.dateView.setText(DateUtil.getAgoText(message.getDate()));

        // getAuthor_sex() must be non-null here; "male" and "female" show the strip in their
        // colour, any other value hides it.
        if (message.getAuthor_sex().equals("male")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
            holder.sexView.setImageBitmap(null);
        } else if (message.getAuthor_sex().equals("female")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
            holder.sexView.setImageBitmap(null);
        } else {
            holder.sexView.setVisibility(View.GONE);
        }

        // An embed of type "video" shows the preview card and hides the picture view; any other
        // type shows only the preview picture; no embed hides both. Each branch sets both views
        // because recycled rows keep their earlier visibility.
        if (message.getEmbed() != null) {
            Embed embed = message.getEmbed();

            if (embed.getType().equals("video")) {
                holder.commentEmbed.setVisibility(View.GONE);
                holder.embedLayout.setVisibility(View.VISIBLE);

                // Provider "other" hides the title and puts the source in the description line; a
                // known provider shows a title and names the provider below it.
                if (embed.getProvider().equals("other")) {
                    holder.youtubeTitle.setVisibility(View.GONE);
                    holder.youtubeDescription.setText(embed.getSource());
                } else {
                    // Cleared first so a recycled row does not keep an earlier title when this
                    // embed's title is not known yet.
                    holder.youtubeTitle.setText("");
                    holder.youtubeTitle.setVisibility(View.VISIBLE);

                    if (embed.getTitle() != null) {
                        holder.youtubeTitle.setText(embed.getTitle());
                    } else {
                        // With no title in the model, the activity is asked to fill the title view
                        // for this embed.
                        activity.getEmbedTitle(embed, holder.youtubeTitle);
                    }

                    holder.youtubeDescription.setText(embed.getProvider());
                }

                activity.downloadImage(embed.getPreview(), holder.youtubeThumb);
                // The card and the picture get separate listener types, each holding this embed,
                // made fresh per bind so recycled rows act on the current message.
                holder.embedLayout.setOnClickListener(new PMEmbedClickListener(this, embed));
            } else {
                holder.commentEmbed.setVisibility(View.VISIBLE);
                holder.embedLayout.setVisibility(View.GONE);
                activity.downloadImage(embed.getPreview(), holder.commentEmbed);
                holder.commentEmbed.setOnClickListener(new PMPictureClickListener(this, embed));
            }
        } else {
            holder.commentEmbed.setVisibility(View.GONE);
            holder.embedLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message.getAuthor_avatar())) {
            // avatars_quality, default "2": "1" loads the low, "2" the medium and "3" the full
            // avatar URL; any other value shows the author's first letter instead.
            String avatarsQuality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatarsQuality.equals("1")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(message.getAuthor_avatar_lo(), holder.avatar);
            }else if (avatarsQuality.equals("2")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(message.getAuthor_avatar_med(), holder.avatar);
            } else if (avatarsQuality.equals("3")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(message.getAuthor_avatar(), holder.avatar);
            } else {
                holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                // For author "abc" this shows "A" over the accent colour, and the bitmap is
                // cleared so a recycled row's image is not left behind.
                holder.avatarFirstLetter.setText(message.getAuthor().substring(0, 1).toUpperCase());
                holder.avatar.setBackgroundColor(
                        activity.getResources().getColor(
                                activity.getResourcesController().getColorAccent()));
                holder.avatar.setImageBitmap(null);
            }

            holder.avatar.setOnClickListener(new PMProfileClickListener(this, message));
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        // Only a long press on the message body is handled, through a listener holding this
        // message.
        holder.content.setOnLongClickListener(new PMLongClickListener(this, message));

        return vi;
    }

    /**
     * Builds a dialog listing one item, the localised copy label; PMCopyTextListener receives this
     * message and the picked index, which can only be 0.
     */
    final void showCopyDialog(final PMMessage message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ArrayList<String> options = new ArrayList<String>();
        options.add(activity.getString(R.string.copy));

        final CharSequence[] items = options.toArray(new CharSequence[options.size()]);

        builder.setItems(items, new PMCopyTextListener(this, message));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Caches one row's child views, including those of the embed card, so recycled rows skip
     * findViewById.
     */
    class PMMessageViewHolder {
        RelativeLayout content;
        RoundedImageView sexView;
        ImageView avatar;
        TextView avatarFirstLetter;
        TextView nameView;
        TextView dateView;
        ImageView commentEmbed;
        RelativeLayout embedLayout;
        ImageView youtubeThumb;
        TextView youtubeTitle;
        TextView youtubeDescription;
    }

}
