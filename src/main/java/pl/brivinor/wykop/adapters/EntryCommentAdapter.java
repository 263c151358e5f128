/*
 * Binds a list of Entrycomment objects to ListView rows, reusing inflated rows through a view
 * holder kept as each row's tag. getView fills a row from the comment and from the activity's
 * shared preferences (text size, night mode, avatar quality), then attaches listener objects that
 * receive this adapter so they can call back into openProfile, voteComment and showDiggers.
 * voteComment sends a signed HTTP request through Ion and passes the response, with the row's vote
 * views, to CommentVoteCallback. The optional Entry from the second constructor is only used to
 * colour the divider on comments by that entry's author.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Entrycomment;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class EntryCommentAdapter extends BaseAdapter {

    /**
     * Package-private, so other classes in this package can reach it; serves as context for
     * inflation, preferences, resources, Ion requests and started activities.
     */
    WykopBaseActivity activity;
    private LayoutInflater inflater = null;
    /**
     * Both constructors replace this default with the caller's list object, so add() changes the
     * caller's list as well.
     */
    private List<Entrycomment> comments = new ArrayList<>();
    /**
     * Stays null with the first constructor, and then no comment gets the entry-author divider
     * colour in getView.
     */
    private Entry entry;

    /**
     * Adapter for entry comments
     */
    public EntryCommentAdapter(WykopBaseActivity activity, List<Entrycomment> results) {
        this.comments = results;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adapter for entry comments
     */
    public EntryCommentAdapter(WykopBaseActivity activity, List<Entrycomment> results, Entry entry) {
        this.comments = results;
        this.activity = activity;
        this.entry = entry;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Add single entry comment to adapter list
     */
    public void add(Entrycomment entrycomment) {
        // Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
        this.comments.add(entrycomment);
    }

    /**
     * Add list of entry comments to adapter list
     */
    public void add(List<Entrycomment> entrycomments) {
        // Same as the single add: appends to the shared list without notifying the view.
        this.comments.addAll(entrycomments);
    }

    void openProfile(String login) {
        ProfileActivity_
                .intent(activity)
                .mLogin(login)
                .start();

        // Passing 0, 0 swaps the default activity transition for no animation.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Voting on entry comment
     */
    final void voteComment(final int select, final Entrycomment entrycomment, final RelativeLayout holder, final TextView textView) {
        // select 0 picks the vote path and any other value the unvote path; the entry id comes
        // before the comment id, then the app key and the current user's key. For example, select
        // 0, entry 10 and comment 25 give .../entries/vote/comment/10/25/appkey,... .
        String url = "https://a.wykop.pl/entries/" + (select == 0 ? "vote" : "unvote") + "/comment/" + entrycomment.getEntry_id() + "/" + entrycomment.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();

        // The apisign header is the MD5 of the app secret followed by the full URL, so the URL
        // must be final before this point. The string response and its headers go to
        // CommentVoteCallback with the row's vote layout and text so it can update them.
        Ion.with(activity).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString().withResponse()
                .setCallback(new CommentVoteCallback(this, select, entrycomment, holder, textView));
    }

    public int getCount() {
        return comments.size();
    }

    /**
     * Returns the position, not the comment; callers that need the comment index the list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so each visual property set below is set on every branch; otherwise a
     * reused row would keep the previous comment's visibility, colours or listeners.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final EntryCommentViewHolder holder;
        // Child views are looked up only for a freshly inflated row; reused rows get them back
        // from the tag.
        if (convertView == null) {
            holder = new EntryCommentViewHolder();
            convertView = inflater.inflate(R.layout.list_item_entry_comment, null);

            holder.avatarSex = (RoundedImageView) convertView.findViewById(R.id.avatar_sex);
            holder.divider = convertView.findViewById(R.id.list_item_entry_divider);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.avatarFirstLetter = (TextView) convertView.findViewById(R.id.avatar_first_letter);
            holder.login = (TextView) convertView.findViewById(R.id.avatar_login);
            holder.date = (TextView) convertView.findViewById(R.id.avatar_date);
            holder.comment = (TextView) convertView.findViewById(R.id.list_item_feed_comment);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_comment_layout);
            holder.voteLayout = (RelativeLayout) convertView.findViewById(R.id.entry_comment_vote_layout);
            holder.vote = (TextView) convertView.findViewById(R.id.entry_comment_vote);
            holder.embedImage = (ImageView) convertView.findViewById(R.id.list_item_comment_embed);
            holder.embedLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_comment_embed_layout);
            holder.embedTitle = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_title);
            holder.embedDescription = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_description);
            holder.embedThumb = (ImageView) convertView.findViewById(R.id.list_item_embed_youtube_thumb);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_content);

            convertView.setTag(holder);
        } else {
            holder = (EntryCommentViewHolder) convertView.getTag();
        }

        Entrycomment entrycomment = comments.get(position);

        holder.login.setText(entrycomment.getAuthor());
        holder.date.setText(DateUtil.getAgoText(entrycomment.getDate()));

        // Appends " via " and the app name only when the comment names a client app.
        if (!TextUtils.isEmpty(entrycomment.getApp())) {
            holder.date.append(" via " + entrycomment.getApp());
        }

        // Shows the comment's pre-parsed spanned text; LinkMovementMethod makes its links respond
        // to taps.
        HTMLUtil.setTextViewHTML(activity, holder.comment, entrycomment.getSpanned());
        holder.comment.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty body hides the text view, so a comment with only an embed shows no empty text
        // line.
        if (entrycomment.getBody().equals("")) {
            holder.comment.setVisibility(View.GONE);
        } else {
            holder.comment.setVisibility(View.VISIBLE);
        }

        holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The text_sizes preference is stored as a string and parsed to sp, default 14; a
        // non-numeric value makes parseInt throw NumberFormatException.
        int textSize = Integer.parseInt(activity.getSharedPref().getString("text_sizes", "14"));
        holder.comment.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // For example, a vote count of 7 shows as "+ 7".
        holder.vote.setText("+ " + entrycomment.getVote_count());
        holder.login.setTextColor(Profile.getColor(entrycomment.getAuthor_group()));

        // Divider colour priority: green for the logged-in user's own comment, orange for the
        // entry author's, otherwise the night colour when tylko_nocny is on or the day border
        // colour.
        if (entrycomment.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
            holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.green));
        } else {
            if (entry != null && entrycomment.getAuthor().equals(entry.getAuthor())) {
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            } else {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                    holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
                } else {
                    holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.border));
                }
            }
        }


        // The coloured avatar ring appears only for "male" or "female"; any other value hides it.
        // Clearing the bitmap leaves just the background colour.
        if (entrycomment.getAuthor_sex().equals("male")) {
            holder.avatarSex.setVisibility(View.VISIBLE);
            holder.avatarSex.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
            holder.avatarSex.setImageBitmap(null);
        } else if (entrycomment.getAuthor_sex().equals("female")) {
            holder.avatarSex.setVisibility(View.VISIBLE);
            holder.avatarSex.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
            holder.avatarSex.setImageBitmap(null);
        } else {
            holder.avatarSex.setVisibility(View.GONE);
        }

        // A video embed shows the preview card and hides the plain image; any other embed type
        // does the reverse. With no embed both are hidden, which resets recycled rows.
        if (entrycomment.getEmbed() != null) {
            final Embed embed = entrycomment.getEmbed();

            if (embed.getType().equals("video")) {
                holder.embedImage.setVisibility(View.GONE);
                holder.embedLayout.setVisibility(View.VISIBLE);

                // Provider "other" gets no title lookup and shows the source as its description;
                // for other providers the activity fills in the title and the description shows
                // the provider name.
                if (embed.getProvider().equals("other")) {
                    holder.embedTitle.setVisibility(View.GONE);
                    holder.embedDescription.setText(embed.getSource());
                } else {
                    holder.embedTitle.setVisibility(View.VISIBLE);
                    activity.getEmbedTitle(embed, holder.embedTitle);
                    holder.embedDescription.setText(embed.getProvider());
                }

                activity.downloadImage(embed.getPreview(), holder.embedThumb);
                holder.embedThumb.setOnTouchListener(new HighlightImageTouchListener());

                holder.embedLayout.setOnClickListener(new EntryCommentEmbedClickListener(this, embed));

            } else {
                holder.embedImage.setVisibility(View.VISIBLE);
                holder.embedLayout.setVisibility(View.GONE);
                activity.downloadImage(embed.getPreview(), holder.embedImage);
                holder.embedImage.setOnTouchListener(new HighlightImageTouchListener());

                holder.embedImage.setOnClickListener(new EntryCommentPictureClickListener(this, embed));
            }

        } else {
            holder.embedImage.setVisibility(View.GONE);
            holder.embedLayout.setVisibility(View.GONE);
        }

        // avatars_quality "1", "2" or "3" loads the low, medium or full avatar URL (default "2");
        // any other value draws the author's upper-cased first letter over the accent colour
        // instead of loading an image.
        if (!TextUtils.isEmpty(entrycomment.getAuthor_avatar())) {
            String avatarsQuality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatarsQuality.equals("1")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entrycomment.getAuthor_avatar_lo(), holder.avatarImage);
            } else if (avatarsQuality.equals("2")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entrycomment.getAuthor_avatar_med(), holder.avatarImage);
            } else if (avatarsQuality.equals("3")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entrycomment.getAuthor_avatar(), holder.avatarImage);
            } else {
                holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                holder.avatarFirstLetter.setText(entrycomment.getAuthor().substring(0, 1).toUpperCase());
                holder.avatarImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                holder.avatarImage.setImageBitmap(null);
            }

            holder.avatarImage.setOnClickListener(new EntryCommentAvatarClickListener(this, entrycomment));
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            holder.avatarFirstLetter.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.GONE);
        }

        // user_vote 1 means the current user has already voted, shown as the green button;
        // otherwise the grey button in its night or day form.
        if (entrycomment.getUser_vote() == 1) {
            holder.voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
            holder.vote.setTextColor(activity.getResources().getColorStateList(R.color.text_white_to_gray));
        } else {
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.vote.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
                holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.vote.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
        }

        // Each listener receives this adapter and the comment (and for voting the holder), so it
        // can call back into the adapter's methods and update this row.
        holder.voteLayout.setOnClickListener(new EntryCommentVoteClickListener(this, entrycomment, holder));
        holder.voteLayout.setOnLongClickListener(new EntryCommentVotersLongClickListener(this, entrycomment));

        // The content click listener is set only when the comment carries its parent entry; null
        // clears a listener left on a reused row.
        if (entrycomment.getEntry() != null) {
            holder.contentLayout.setOnClickListener(new EntryCommentOpenClickListener(this, entrycomment));
        } else {
            holder.contentLayout.setOnClickListener(null);
        }

        holder.contentLayout.setOnLongClickListener(new EntryCommentChooserLongClickListener(this, entrycomment));
        // Replaces the avatar click listener set earlier in this method, so this one is in effect
        // whenever an avatar is shown.
        holder.avatarImage.setOnClickListener(new EntryCommentAuthorClickListener(this, entrycomment));
        return convertView;
    }

    /**
     * Lists each Dig's author in array order; the listener gets the same array, so a tapped index
     * maps back to its Dig.
     */
    void showDiggers(Dig[] digs) {
        AlertDialog.Builder digDialog = new AlertDialog.Builder(activity);
        digDialog.setTitle(activity.getString(R.string.mikroblog_diggers));

        List<String> listReceivers = new ArrayList<>();
        for (Dig dig : digs) {
            listReceivers.add(dig.getAuthor());
        }

        digDialog.setItems(listReceivers.toArray(new CharSequence[listReceivers.size()]), new EntryCommentDigAuthorClickListener(this, digs));
        AlertDialog dialog = digDialog.create();
        dialog.show();
    }

    /**
     * Child views of one row, found once in getView and kept as the row's tag.
     */
    class EntryCommentViewHolder {
        ImageView avatarImage, embedImage, embedThumb;
        TextView avatarFirstLetter, login, date, comment, vote, embedTitle, embedDescription;
        RelativeLayout voteLayout, contentLayout, commentLayout, embedLayout;
        RoundedImageView avatarSex;
        View divider;
    }
}
