/*
 * Binds a list of link comments into recycled list rows and routes each row's actions to API
 * requests, dialogs and other screens. getView inflates a row once, keeps its child views in a
 * ViewHolder stored as the row's tag, and then fills that row from the Comment at the position:
 * author, date, votes, favorite icon, highlighting, embed and avatar. It finishes by attaching
 * listener objects that are handed this adapter. sendVote, toggleFavorite and deleteComment send
 * signed requests to the wykop API and pass the results to callback objects, while replyToComment
 * and editComment open AddContentActivity_ with request code 100. Whether a Link was given to the
 * constructor decides the row mode: thread indent and author highlighting, or each comment's own
 * link title.
 */
package pl.brivinor.wykop.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import pl.brivinor.wykop.activities.AddContentActivity_;
import pl.brivinor.wykop.activities.LinkActivity;
import pl.brivinor.wykop.activities.ProfileLinkCommentsActivity;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.models.enums.ContentType;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class LinkCommentAdapter extends BaseAdapter {

    /**
     * Both constructors replace this initial list with the caller's list object, so add() appends
     * to that same list and the caller sees the new items.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    /**
     * Each adapter keeps the inflater of the activity passed to its constructor.
     */
    private LayoutInflater inflater = null;
    /**
     * Source of resources, shared preferences, login state, image downloads and activity launches
     * for every row and action.
     */
    WykopBaseActivity activity;
    /**
     * Null when the two-argument constructor is used. That null makes getView show each comment's
     * link title, and makes sendVote take the link id from the comment instead of from this field.
     */
    private Link link;

    public LinkCommentAdapter(WykopBaseActivity activity, List<Comment> comments) {
        this.comments = comments;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public LinkCommentAdapter(WykopBaseActivity activity, List<Comment> comments, Link link) {
        this.comments = comments;
        this.link = link;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends in place without notifying the list; the caller has to call notifyDataSetChanged for
     * the new rows to appear.
     */
    public void add(List<Comment> nextComments) {
        this.comments.addAll(nextComments);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the Comment, so code that needs the comment has
        // to index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the findViewById results for one inflated row, so a recycled row skips the lookups.
     */
    class ViewHolder {
        RoundedImageView avatarSex;
        ImageView avatarImage;
        TextView avatarFirstLetter;
        TextView avatarLogin;
        TextView avatarDate;
        TextView commentText;
        RelativeLayout contentLayout;
        View separator1;
        View separator2;
        RelativeLayout linkInfoLayout;
        TextView linkTitle;
        RelativeLayout childMargin;
        View childMargin2;
        RelativeLayout commentLayout;
        RelativeLayout favoriteLayout;
        ImageView favoriteIcon;
        RelativeLayout plusLayout;
        TextView plusText;
        RelativeLayout minusLayout;
        TextView minusText;
        View commentOwner;
        ImageView embedImage;
        RelativeLayout embedLayout;
        ImageView embedThumb;
        TextView embedTitle;
        TextView embedDescription;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so the row is inflated and
        // its children are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_link_comment, null);

            holder.avatarSex = (RoundedImageView) convertView.findViewById(R.id.avatar_sex);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.avatarFirstLetter = (TextView) convertView.findViewById(R.id.avatar_first_letter);
            holder.avatarLogin = (TextView) convertView.findViewById(R.id.avatar_login);
            holder.avatarDate = (TextView) convertView.findViewById(R.id.avatar_date);
            holder.commentText = (TextView) convertView.findViewById(R.id.list_item_feed_comment);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_content);

            holder.separator1 = convertView.findViewById(R.id.list_item_separator_1);

            holder.linkInfoLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_link_info_layout);
            holder.linkTitle = (TextView) convertView.findViewById(R.id.list_item_link_title);

            holder.separator2 = convertView.findViewById(R.id.list_item_separator_2);

            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_comment_layout);

            holder.childMargin = (RelativeLayout) convertView.findViewById(R.id.list_item_comment_child_margin);
            holder.childMargin2 = convertView.findViewById(R.id.list_item_comment_child_margin_2);

            holder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.feed_favorite_layout);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.feed_favorite_icon);

            holder.plusLayout = (RelativeLayout) convertView.findViewById(R.id.feed_plus_layout);
            holder.plusText = (TextView) convertView.findViewById(R.id.feed_plus);

            holder.minusLayout = (RelativeLayout) convertView.findViewById(R.id.feed_minus_layout);
            holder.minusText = (TextView) convertView.findViewById(R.id.feed_minus);

            holder.commentOwner = convertView.findViewById(R.id.link_comment_owner);

            holder.embedImage = (ImageView) convertView.findViewById(R.id.list_item_comment_embed);
            holder.embedLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_comment_embed_layout);

            holder.embedTitle = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_title);
            holder.embedDescription = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_description);
            holder.embedThumb = (ImageView) convertView.findViewById(R.id.list_item_embed_youtube_thumb);

            // The else branch reads this tag back. Every row passed in here was created by this
            // branch, so the cast holds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so each property below needs setting for both outcomes of its
        // condition, or the previous comment's state stays visible.
        final Comment comment = comments.get(position);

        holder.avatarLogin.setTextColor(Profile.getColor(comment.getAuthor_group()));
        holder.avatarLogin.setText(comment.getAuthor());
        holder.avatarDate.setText(DateUtil.getAgoText(comment.getDate()));
        // A non-empty app name is appended to the relative date; for example, app "Foo" turns the
        // date text into "<date> via Foo".
        if (!TextUtils.isEmpty(comment.getApp())) {
            holder.avatarDate.append(" via " + comment.getApp());
        }
        HTMLUtil.setTextViewHTML(activity, holder.commentText, comment.getSpanned());
        holder.commentText.setMovementMethod(LinkMovementMethod.getInstance());
        // A comment with an empty body hides the text view. A null body would throw here.
        if (comment.getBody().equals("")) {
            holder.commentText.setVisibility(View.GONE);
        } else {
            holder.commentText.setVisibility(View.VISIBLE);
        }

        holder.plusText.setText("+ " + comment.getVote_count_plus());
        String minus = "";

        if(comment.getVote_count_minus() == 0){
            minus = "- ";
        }

        holder.minusText.setText(minus+comment.getVote_count_minus());

        // Only "male" and "female" show the coloured strip. Clearing the bitmap leaves just the
        // background colour, and any other value hides the strip.
        if (comment.getAuthor_sex().equals("male")) {
            holder.avatarSex.setVisibility(View.VISIBLE);
            holder.avatarSex.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
            holder.avatarSex.setImageBitmap(null);
        } else if (comment.getAuthor_sex().equals("female")) {
            holder.avatarSex.setVisibility(View.VISIBLE);
            holder.avatarSex.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
            holder.avatarSex.setImageBitmap(null);
        } else {
            holder.avatarSex.setVisibility(View.GONE);
        }

        // A user_vote of "1" turns plus green, "-1" turns minus red, and anything else leaves both
        // neutral. A neutral button uses the dark drawable and text colour when the boolean
        // preference tylko_nocny is true.
        if (comment.getUser_vote().equals("1")) {
            holder.plusLayout.setBackgroundResource(R.drawable.background_vote_green);
            holder.plusText.setTextColor(activity.getResources().getColorStateList(android.R.color.white));
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.minusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.minusText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
                holder.minusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.minusText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
        } else if (comment.getUser_vote().equals("-1")) {
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.plusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.plusText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
                holder.plusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.plusText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
            holder.minusLayout.setBackgroundResource(R.drawable.background_minus_red);
            holder.minusText.setTextColor(activity.getResources().getColorStateList(android.R.color.white));
        } else {
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.plusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.plusText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
                holder.minusLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.minusText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
                holder.plusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.plusText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
                holder.minusLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.minusText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
        }
        // When logged in, the icon follows isUser_favorite, again with dark variants under
        // tylko_nocny. When logged out, the whole favorite button is hidden.
        if (activity.getWykopApplication().isLogged()) {
            if (comment.isUser_favorite()) {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled_dark);
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled);
                }
            } else {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_dark);
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite);
                }
            }
        } else {
            holder.favoriteLayout.setVisibility(View.GONE);
        }
        // With a link, rows show threading. For example, id 43 with parent_id 42 gets the indent,
        // while id 42 with parent_id 42 is treated as top-level and gets none.
        if (link != null) {
            if (comment.getId() != comment.getParent_id()) {
                holder.childMargin.setVisibility(View.VISIBLE);
            } else {
                holder.childMargin.setVisibility(View.GONE);
            }
            // The login check comes first, so the user's own comment is green even when the user
            // also wrote the link. The link author's comments are orange, and both cases show the
            // owner marker.
            if (comment.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
                holder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.green));
                holder.commentOwner.setVisibility(View.VISIBLE);
            } else if (comment.getAuthor().equals(link.getAuthor())) {
                holder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                holder.commentOwner.setVisibility(View.VISIBLE);
            } else {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                    holder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
                } else {
                    holder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.border));
                }
                holder.commentOwner.setVisibility(View.GONE);
            }
        } else {
            // Without a link, each row shows its own comment's link title, so comment.getLink()
            // must not be null here. The font is loaded from assets on each bind.
            holder.linkInfoLayout.setVisibility(View.VISIBLE);
            holder.separator1.setVisibility(View.VISIBLE);
            holder.linkTitle.setText(comment.getLink().getTitle());
            Typeface boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
            holder.linkTitle.setTypeface(boldTypeface);
        }

        // An embed of type "video" uses the card with thumbnail, title and description. Any other
        // type shows the preview as a single image. Each branch hides the view the other one uses.
        if (comment.getEmbed() != null) {
            Embed embed = comment.getEmbed();
            if (embed.getType().equals("video")) {
                holder.embedImage.setVisibility(View.GONE);
                holder.embedLayout.setVisibility(View.VISIBLE);
                // Provider "other" has no title to look up, so the card shows the source instead.
                // Otherwise the activity fills the title and the description shows the provider
                // name.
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
                holder.embedLayout.setOnClickListener(new LinkCommentEmbedClickListener(this, embed));
            } else {
                holder.embedImage.setVisibility(View.VISIBLE);
                holder.embedLayout.setVisibility(View.GONE);
                activity.downloadImage(embed.getPreview(), holder.embedImage);
                holder.embedImage.setOnTouchListener(new HighlightImageTouchListener());
                holder.embedImage.setOnClickListener(new LinkCommentPictureClickListener(this, embed));
            }
        } else {
            holder.embedImage.setVisibility(View.GONE);
            holder.embedLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(comment.getAuthor_avatar())) {

            // The avatars_quality preference defaults to "2". "1" loads the low image, "2" the
            // medium one and "3" the full one.
            String avatars_quality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatars_quality.equals("1")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(comment.getAuthor_avatar_lo(), holder.avatarImage);
            } else if (avatars_quality.equals("2")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(comment.getAuthor_avatar_med(), holder.avatarImage);
            } else if (avatars_quality.equals("3")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(comment.getAuthor_avatar(), holder.avatarImage);
            } else {
                holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                holder.avatarFirstLetter.setText(comment.getAuthor().substring(0, 1).toUpperCase());
                holder.avatarImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                holder.avatarImage.setImageBitmap(null);
            }
            holder.avatarImage.setOnClickListener(new LinkCommentAuthorClickListener(this, comment));
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            holder.avatarImage.setVisibility(View.GONE);
            holder.avatarFirstLetter.setVisibility(View.GONE);
        }
        // Tapping a row opens something only when the comment carries a link. The long press below
        // is attached to every row and opens the chooser.
        if (comment.getLink() != null) {
            holder.contentLayout.setOnClickListener(new LinkCommentOpenClickListener(this, comment));
        }
        holder.contentLayout.setOnLongClickListener(new LinkCommentChooserLongClickListener(this, comment));

        // Each listener gets this adapter and the holder, so a tap can reach the adapter's
        // package-private actions and the row's views.
        holder.plusLayout.setOnClickListener(new LinkCommentUpvoteListener(this, comment, holder));
        holder.minusLayout.setOnClickListener(new LinkCommentDownvoteListener(this, comment, holder));
        holder.favoriteLayout.setOnClickListener(new LinkCommentActionListener(this, comment, holder));
        holder.avatarImage.setOnClickListener(new LinkCommentAuthorListener(this, comment));
        return convertView;
    }

    /**
     * Sends a vote for one comment and hands the four vote views to the callback. Type 0 means
     * "plus" and any other value means "minus". For link 100 and comment 7, the path is
     * /comments/plus/100/7// followed by the key segment.
     */
    final void sendVote(int type, final Comment comment, final RelativeLayout upvoteLayout, final TextView upvoteText, final RelativeLayout downvoteLayout, final TextView downvoteText) {
        String typeName = "plus";
        if (type != 0) {
            typeName = "minus";
        }

        // requests are signed with an MD5 of the app secret followed by the URL
        String request = "https://a.wykop.pl/comments/" + typeName + "/" + (link != null ? link.getId() : comment.getLink().getId()) + "/" + comment.getId() + "//appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        Ion.with(activity)
                .load(request)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + request, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkCommentVoteCallback(this, type, comment, upvoteLayout, upvoteText, downvoteLayout, downvoteText));
    }

    /**
     * Sends the favorite request for one comment. The response is parsed through
     * FavoriteResultTypeToken, and the callback gets the icon and comment. The path carries only
     * the comment id, so this works in both row modes.
     */
    final void toggleFavorite(final Comment comment, final RelativeLayout favoriteLayout, final ImageView favoriteIcon) {
        String request = "https://a.wykop.pl/comments/favorite/" + comment.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        Ion.with(activity)
                .load(request)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + request, "MD5"))
                .as(new FavoriteResultTypeToken(this))
                .withResponse()
                .setCallback(new LinkCommentFavoriteCallback(this, favoriteIcon, comment));
    }

    /**
     * Item order sets the index the chosen listener receives. In LinkActivity it is: profile; then
     * "Odpowiedź" only when logged in; then edit and delete for the user's own comment, or report
     * otherwise. LinkCommentMenuListener moves a guest's later items back to these indices.
     */
    public void showChooserDialog(final Comment comment) {
        // One item list feeds all three dialog variants. The first item is always the author's
        // profile, so index 0 means the same in every variant.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ArrayList<CharSequence> profileChoice = new ArrayList<CharSequence>();
        profileChoice.add("Profil " + comment.getAuthor());

        // Only LinkActivity gets the full menu; its order is set out in the Javadoc above.
        if (activity instanceof LinkActivity) {
            if (activity instanceof LinkActivity && activity.getWykopApplication().isLogged()) {

                profileChoice.add("Odpowiedź");
            }

            if (comment.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
                profileChoice.add(activity.getString(R.string.edit));
                profileChoice.add(activity.getString(R.string.delete));
            } else {
                profileChoice.add(activity.getString(R.string.report));
            }
            builder.setItems(
                    profileChoice.toArray(new CharSequence[profileChoice.size()]),
                    new LinkCommentMenuListener(this, comment));
            builder.create().show();
        } else if (activity instanceof ProfileLinkCommentsActivity && activity.getWykopApplication().isLogged()) {
            if (!comment.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
                profileChoice.add(activity.getString(R.string.report));
            }
            builder.setItems(
                    profileChoice.toArray(new CharSequence[profileChoice.size()]),
                    new LinkCommentShortMenuListener(this, comment));
            builder.create().show();
        } else {
            builder.setItems(
                    profileChoice.toArray(new CharSequence[profileChoice.size()]),
                    new LinkCommentProfileListener(this, comment));
            builder.create().show();
        }
    }

    /**
     * Opens the composer in reply mode for the current link. It reads link.getId(), so it needs
     * the adapter built with a Link. The comment itself travels as the "comment" extra.
     */
    final void replyToComment(final Comment comment) {
        Intent intent = AddContentActivity_
                .intent(activity)
                .type(ContentType.NEW_LINK_COMMENT_REPLY)
                .mLinkId(link.getId())
                .get();
        intent.putExtra("comment", comment);
        // Reply and edit both use request code 100, so the calling activity's result handler sees
        // both under the same code. The zero transitions switch off the open animation.
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Reporting happens on the web: the comment's violation URL is handed to the activity's
     * browser opener.
     */
    final void reportComment(final Comment comment) {
        activity.openBrowser(comment.getViolation_url());
    }

    /**
     * Opens the composer in edit mode with the current body filled in. Like reply, it reads
     * link.getId() and needs a non-null link.
     */
    final void editComment(final Comment comment) {
        Intent intent = AddContentActivity_
                .intent(activity)
                .type(ContentType.EDIT_LINK_COMMENT)
                .body(comment.getBody())
                .mLinkId(link.getId())
                .get();
        intent.putExtra("comment", comment);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The progress dialog is shown before the request starts and is passed to the delete callback
     * along with this adapter.
     */
    final void deleteComment(final Comment comment) {
        final ProgressDialog loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.deleting_entry));

        String request = "https://a.wykop.pl/Comments/Delete/" + comment.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        loading.show();
        Ion.with(activity)
                .load(request)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + request, "MD5"))
                .asString()
                .withResponse()
                .setCallback(new LinkCommentDeleteCallback(this, loading));

    }

    /**
     * One DialogInterface listener instance serves both buttons. DialogInterface passes the
     * pressed button's id to it, which is how yes and no are told apart.
     */
    final void confirmDeleteComment(final Comment comment) {
        DialogInterface.OnClickListener dialogClickListener = new LinkCommentConfirmListener(this, comment);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Czy na chcesz usunąć ten kometarz?").setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
    }


}
