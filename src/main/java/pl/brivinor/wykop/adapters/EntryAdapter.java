/*
 * Binds a list of entries to card rows for a list view and routes each row's actions to network
 * calls, dialogs or other screens. Entries pass a two-preference filter as they are added, and
 * getView then reuses rows through EntryViewHolder, resetting text, colours, embed, avatar and
 * buttons on every bind because rows are recycled. Each row's clicks and touches go to small
 * listener classes that get this adapter and call back into its package-private methods, such as
 * vote, addToFavorites, showDiggers, showChooserDialog, confirmDelete and deleteEntry. Network
 * requests use Ion with an apisign header built from the request URL, and their results go to
 * separate callback objects.
 */
package pl.brivinor.wykop.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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
import com.koushikdutta.ion.builder.Builders;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.ProfileEntriesActivity;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.fragments.FavoriteEntriesFragment;
import pl.brivinor.wykop.fragments.MicroblogFragment;
import pl.brivinor.wykop.fragments.SearchEntriesFragment;
import pl.brivinor.wykop.fragments.WykopBaseFragment;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class EntryAdapter extends BaseAdapter {
    /**
     * The activity supplies shared preferences, resources, login state, image loading and the
     * context for intents and dialogs, while the fragment is read only by editEntry2 to pick which
     * screen handles an edit.
     */
    WykopBaseActivity activity;
    WykopBaseFragment fragment;
    /**
     * Holds only entries that passed add's filter, so getCount and the positions given to getView
     * refer to this filtered list.
     */
    private List<Entry> entries = new ArrayList<>();
    /**
     * Only the second constructor sets this; getView declares its own local of the same name and
     * never reads this field.
     */
    private Entry entry;
    /**
     * Each adapter holds its own inflater, taken from its own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * A null list gives an empty adapter; otherwise every item goes through add(Entry), so the
     * preference filter applies from the start.
     */
    public EntryAdapter(WykopBaseActivity a, WykopBaseFragment f, List<Entry> items) {
        activity = a;
        fragment = f;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items != null)
            add(items);
    }

    /**
     * Same as the three-argument constructor, but it also stores the given entry in the field.
     */
    public EntryAdapter(WykopBaseActivity a, WykopBaseFragment f, List<Entry> items, Entry entry) {
        activity = a;
        fragment = f;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.entry = entry;
        if (items != null)
            add(items);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    public void add(Entry p) {
        // With default preferences (blocked_list true, mature_content true), blocked entries are
        // dropped and 18+ entries are kept; turning mature_content off also drops 18+ entries, and
        // turning blocked_list off keeps blocked ones.
        boolean blockedAdded = !(activity.getSharedPref().getBoolean("blocked_list", true) && p.isBlocked());
        boolean plus18added = !(!activity.getSharedPref().getBoolean("mature_content", true) && p.isPlus18());

        if (blockedAdded && plus18added)
            entries.add(p);
    }

    /**
     * Each entry is filtered on its own; nothing here calls notifyDataSetChanged, so a list
     * already on screen shows the new rows only once the caller does that.
     */
    public void add(List<Entry> p) {
        for (Entry e : p)
            add(e);
    }

    /**
     * Returns the boxed position, not the Entry at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views, looked up once when the row is inflated and kept in the row's
     * tag.
     */
    class EntryViewHolder {
        CardView cardView;
        RoundedImageView sexView;
        RelativeLayout contentLayout, userLayout;
        ImageView avatarImage;
        TextView avatarFirstLetter, avatarLogin, avatarDate, body;
        View divider;
        RelativeLayout voteLayout;
        TextView voteCount;
        RelativeLayout commentLayout;
        TextView commentCount;
        RelativeLayout favoriteLayout;
        ImageView favoriteIcon;
        TextView embedPlus18;
        ImageView embedImage;
        RelativeLayout embedLayout;
        ImageView youtubeThumb;
        TextView youtubeTitle, youtubeDescription;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EntryViewHolder holder;
        // A new row is inflated with no parent and its views are looked up once; a recycled row
        // gets its holder back from the tag, so every setting below must be applied again to clear
        // the previous entry's state.
        if (convertView == null) {
            holder = new EntryViewHolder();
            convertView = inflater.inflate(R.layout.list_item_entry, null);

            holder.cardView = (CardView) convertView.findViewById(R.id.card_view);
            holder.sexView = (RoundedImageView) convertView.findViewById(R.id.list_item_microblog_sex_view);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_content);
            holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_feed_user_layout);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.avatarFirstLetter = (TextView) convertView.findViewById(R.id.avatar_first_letter);
            holder.avatarLogin = (TextView) convertView.findViewById(R.id.avatar_login);
            holder.avatarDate = (TextView) convertView.findViewById(R.id.avatar_date);
            holder.body = (TextView) convertView.findViewById(R.id.list_item_feed_comment);
            holder.divider = convertView.findViewById(R.id.list_item_entry_divider);

            holder.embedPlus18 = (TextView) convertView.findViewById(R.id.list_item_entry_embed_plus18);
            holder.embedImage = (ImageView) convertView.findViewById(R.id.list_item_entry_embed);

            holder.voteLayout = (RelativeLayout) convertView.findViewById(R.id.feed_vote_layout);
            holder.voteCount = (TextView) convertView.findViewById(R.id.feed_vote);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.feed_comment_layout);
            holder.commentCount = (TextView) convertView.findViewById(R.id.feed_comment);
            holder.favoriteLayout = (RelativeLayout) convertView.findViewById(R.id.feed_favorite_layout);
            holder.favoriteIcon = (ImageView) convertView.findViewById(R.id.feed_favorite_icon);

            holder.embedLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_entry_embed_layout);
            holder.youtubeTitle = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_title);
            holder.youtubeDescription = (TextView) convertView.findViewById(R.id.list_item_embed_youtube_description);
            holder.youtubeThumb = (ImageView) convertView.findViewById(R.id.list_item_embed_youtube_thumb);

            convertView.setTag(holder);
        } else {
            holder = (EntryViewHolder) convertView.getTag();
        }

        // The background is set on every bind, so a recycled row follows the current theme.
        int color = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
        holder.contentLayout.setBackgroundColor(activity.getResources().getColor(color));

        // A new touch listener is created on each bind and given the holder of this row.
        holder.contentLayout.setOnTouchListener(new EntryTouchListener(this, holder));

        Entry entry = entries.get(position);
        holder.avatarLogin.setText(entry.getAuthor());
        holder.avatarDate.setText(DateUtil.getAgoText(entry.getDate()));
        holder.voteCount.setText("+ " + entry.getVote_count());
        holder.commentCount.setText("" + entry.getComment_count());
        HTMLUtil.setTextViewHTML(activity, holder.body, entry.getSpanned());
        holder.body.setMovementMethod(LinkMovementMethod.getInstance());

        // An empty body hides the text view. Otherwise the text_sizes preference is read as whole
        // sp (default "14"); a value Integer.parseInt cannot read throws NumberFormatException.
        if (entry.getBody().equals(""))
            holder.body.setVisibility(View.GONE);
        else {
            holder.body.setVisibility(View.VISIBLE);
            int textSize = Integer.parseInt(activity.getSharedPref().getString("text_sizes", "14"));
            holder.body.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        holder.avatarLogin.setTextColor(Profile.getColor(entry.getAuthor_group()));

        // avatarDate was just reset with setText, so the " via <app>" suffix is appended once per
        // bind and not stacked on recycled rows.
        String via = entry.getApp();
        if (!TextUtils.isEmpty(via))
            holder.avatarDate.append(" via " + via);

        // The user's own entries get a green divider; for others, the tylko_nocny preference
        // chooses the dark or the normal border colour.
        if (entry.getAuthor().equals(activity.getWykopApplication().getUserLogin()))
            holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.green));
         else {
            if (activity.getSharedPref().getBoolean("tylko_nocny", false))
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
            else
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.border));
        }

        // Only "male" and "female" show the coloured strip and clear its bitmap; any other value
        // hides it, and a null sex value would throw on equals.
        if (entry.getAuthor_sex().equals("male")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
            holder.sexView.setImageBitmap(null);
        } else if (entry.getAuthor_sex().equals("female")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
            holder.sexView.setImageBitmap(null);
        } else
            holder.sexView.setVisibility(View.GONE);

        // Every branch sets the visibility of embedImage, embedPlus18 and embedLayout, so a
        // recycled row never keeps the previous entry's embed.
        if (entry.getEmbed() != null) {
            final Embed embed = entry.getEmbed();
            if (embed.getType().equals("video")) {
                holder.embedImage.setVisibility(View.GONE);
                holder.embedPlus18.setVisibility(View.GONE);
                holder.embedLayout.setVisibility(View.VISIBLE);

                // Provider "other" hides the title and shows the source; any other provider shows
                // a title and the provider name as the description.
                if (embed.getProvider().equals("other")) {
                    holder.youtubeTitle.setVisibility(View.GONE);
                    holder.youtubeDescription.setText(embed.getSource());
                } else {
                    // The title is cleared first so a recycled row does not show the old title
                    // while getEmbedTitle fetches one for an embed with no title.
                    holder.youtubeTitle.setText("");
                    holder.youtubeTitle.setVisibility(View.VISIBLE);
                    if (embed.getTitle() != null)
                        holder.youtubeTitle.setText(embed.getTitle());
                    else
                        activity.getEmbedTitle(embed, holder.youtubeTitle);
                    holder.youtubeDescription.setText(embed.getProvider());
                }
                activity.downloadImage(embed.getPreview(), holder.youtubeThumb);
                holder.youtubeThumb.setOnTouchListener(new HighlightImageTouchListener());

                holder.embedLayout.setOnClickListener(new EntryEmbedClickListener(this, embed));
            } else {
                holder.embedLayout.setVisibility(View.GONE);
                // A non-video 18+ embed with mature_content off shows only the placeholder text,
                // whose click goes to the browser listener instead of loading the preview.
                if (embed.isPlus18() && !activity.getSharedPref().getBoolean("mature_content", true)) {
                    holder.embedPlus18.setVisibility(View.VISIBLE);
                    holder.embedImage.setVisibility(View.GONE);

                    holder.embedPlus18.setOnClickListener(new EntryEmbedBrowserListener(this, embed));
                } else {
                    holder.embedImage.setVisibility(View.VISIBLE);
                    holder.embedPlus18.setVisibility(View.GONE);
                    holder.embedImage.setOnTouchListener(new HighlightImageTouchListener());
                    activity.downloadImage(embed.getPreview(), holder.embedImage);

                    holder.embedImage.setOnClickListener(new EntryEmbedPictureListener(this, embed));
                }
            }
        } else {
            holder.embedImage.setVisibility(View.GONE);
            holder.embedLayout.setVisibility(View.GONE);
            holder.embedPlus18.setVisibility(View.GONE);
        }

        // With no avatar the image view is hidden; the first-letter view is not touched in this
        // branch.
        if (TextUtils.isEmpty(entry.getAuthor_avatar())) {
            holder.avatarImage.setVisibility(View.GONE);
        } else {
            // avatars_quality "1", "2" (the default) and "3" load the low, medium and full avatar;
            // any other value shows the author's upper-cased first letter on the accent colour,
            // and an empty author name would throw in substring.
            String avatarQuality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatarQuality.equals("1")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entry.getAuthor_avatar_lo(), holder.avatarImage);
            } else if (avatarQuality.equals("2")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entry.getAuthor_avatar_med(), holder.avatarImage);
            } else if (avatarQuality.equals("3")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(entry.getAuthor_avatar(), holder.avatarImage);
            } else {
                holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                holder.avatarFirstLetter.setText(entry.getAuthor().substring(0, 1).toUpperCase());
                holder.avatarImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                holder.avatarImage.setImageBitmap(null);
            }

            // This click listener is replaced further down, where avatarImage gets
            // EntryAuthorClickListener on every bind.
            holder.avatarImage.setOnClickListener(new EntryAvatarClickListener(this, entry));
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
        }

        // Logged-out users get no favourite button. For logged-in users the icon depends on
        // isUser_favorite and on the tylko_nocny preference, which picks the dark variant.
        if (!activity.getWykopApplication().isLogged())
            holder.favoriteLayout.setVisibility(View.GONE);
        else {
            if (entry.isUser_favorite()) {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false))
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled_dark);
                else
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled);
            } else {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false))
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite_dark);
                else
                    holder.favoriteIcon.setImageResource(R.drawable.icon_favorite);
            }
        }

        // Only user_vote 1 gets the green button; any other value gets the grey style, in its dark
        // form when tylko_nocny is set.
        if (entry.getUser_vote() == 1) {
            holder.voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
            holder.voteCount.setTextColor(activity.getResources().getColorStateList(R.color.text_white_to_black));
        } else {
            if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                holder.voteCount.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
            } else {
                holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                holder.voteCount.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
            }
        }

        // Listeners are created again on each bind so they capture this position's entry and
        // holder, not those of an earlier entry shown in the same recycled row.
        holder.voteLayout.setOnClickListener(new EntryVoteClickListener(this, entry, holder));
        holder.voteLayout.setOnLongClickListener(new EntryVotersLongClickListener(this, entry));
        holder.contentLayout.setOnClickListener(new EntryRowClickListener(this, entry, holder));
        holder.contentLayout.setOnLongClickListener(new EntryChooserLongClickListener(this, entry));
        // The comment-count button opens the entry and the favourite button toggles the favourite.
        holder.commentLayout.setOnClickListener(new EntryOptionClickListener(this, entry, holder));
        holder.favoriteLayout.setOnClickListener(new EntryCountClickListener(this, entry, holder));

        // Set after the avatar branch, so it is the listener a click on the avatar uses, including
        // when the avatar view is hidden.
        holder.avatarImage.setOnClickListener(new EntryAuthorClickListener(this, entry));

        return convertView;
    }

    final void openEntry(Entry pe, View v) {
        // The id goes through the generated intent builder and the whole Entry as the "entry"
        // extra; the transition override of 0, 0 opens the screen with no animation.
        Intent i = EntryActivity_.intent(activity).mEntryId(pe.getId()).get();
        i.putExtra("entry", pe);
        activity.startActivity(i);
        activity.overridePendingTransition(0, 0);
    }

    final void vote(final int vote, final Entry pe, final RelativeLayout voteLayout, final TextView voteCount) {
        // vote 0 calls the "vote" endpoint and any other value calls "unvote". The apisign header
        // is the MD5 result from EncryptUtil of the app secret followed by the full URL, so any
        // change to the URL changes the signature.
        String url = "https://a.wykop.pl/entries/" + (vote == 0 ? "vote" : "unvote") + "/entry/" + pe.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
        Ion.with(activity).load(url).setHeader("apisign", sign).asString().withResponse().setCallback(new EntryVoteCallback(this, vote, pe, voteLayout, voteCount));
    }

    final void addToFavorites(final Entry pe, final RelativeLayout voteLayout, final ImageView voteCount) {
        String url = "https://a.wykop.pl/entries/favorite/" + pe.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");
        // Uses the same signing scheme as vote, but the response is parsed into the type given by
        // EntryFavoriteTypeToken before EntryFavoriteCallback gets it along with the icon view to
        // update.
        Ion.with(activity).load(url).setHeader("apisign", sign).as(new EntryFavoriteTypeToken(this)).withResponse().setCallback(new EntryFavoriteCallback(this, voteCount, pe));
    }

    void showDiggers(Dig[] voters) {
        // Names are listed in the same order as the voters array, so a tapped index points back to
        // the matching Dig for EntryDigAuthorDialogListener.
        AlertDialog.Builder builderVoters = new AlertDialog.Builder(activity);
        builderVoters.setTitle(activity.getString(R.string.mikroblog_diggers));

        ArrayList<String> items = new ArrayList<>();
        for (Dig voter : voters)
            items.add(voter.getAuthor());

        builderVoters.setItems(items.toArray(new CharSequence[items.size()]), new EntryDigAuthorDialogListener(this, voters));
        AlertDialog alert = builderVoters.create();
        alert.show();
    }

    void openProfile(String login) {
        // Opens the profile of the given login with no transition animation.
        ProfileActivity_.intent(activity).mLogin(login).start();
        activity.overridePendingTransition(0, 0);
    }

    void editEntry2(Entry pe) {
        // The fragment types are checked first and ProfileEntriesActivity last; if none of them
        // matches, the edit is dropped without notice.
        if (fragment instanceof MicroblogFragment)
            ((MicroblogFragment)fragment).editEntry(pe);
        else if (fragment instanceof FavoriteEntriesFragment)
            ((FavoriteEntriesFragment)fragment).editEntry(pe);
        else if (fragment instanceof SearchEntriesFragment)
            ((SearchEntriesFragment)fragment).editEntry(pe);
        else if (activity instanceof ProfileEntriesActivity)
            ((ProfileEntriesActivity)activity).editEntry(pe);
    }

    /**
     * The option list changes with the user: your own entry gives three items (profile, edit,
     * delete), another author's entry gives two when logged in (profile, report) and one when
     * logged out, so EntryOptionsDialogListener gets the entry and the same item order.
     */
    public void showChooserDialog(final Entry pe) {
        AlertDialog.Builder chooserDialog = new AlertDialog.Builder(activity);

        ArrayList<String> items = new ArrayList<>();
        items.add("Profil " + pe.getAuthor());
        if (pe.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
            items.add(activity.getString(R.string.edit));
            items.add(activity.getString(R.string.delete));
        } else
            if (activity.getWykopApplication().isLogged())
                items.add(activity.getString(R.string.report));

        chooserDialog.setItems(items.toArray(new CharSequence[items.size()]), new EntryOptionsDialogListener(this, pe));
        AlertDialog alert = chooserDialog.create();
        alert.show();
    }

    final void openViolationUrl(Entry pe) {
        // Opens the entry's violation URL through the activity's browser helper.
        activity.openBrowser(pe.getViolation_url());
    }

    final void deleteEntry(final Entry pe) {
        // The progress dialog is shown before the request and passed to EntryRefreshCallback,
        // which receives it when the response arrives.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.deleting_entry));

        String url = "https://a.wykop.pl/Entries/Delete/" + pe.getId() + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();
        String sign = EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5");

        progressDialog.show();
        Ion.with(activity).load(url).setHeader("apisign", sign).asString().withResponse().setCallback(new EntryRefreshCallback(this, progressDialog));
    }

    final void confirmDelete(Entry pe) {
        // A single listener object serves both the yes and the no button, and it holds the entry
        // that would be deleted.
        EntryConfirmDialogListener dialogClickListener = new EntryConfirmDialogListener(this, pe);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Czy na chcesz usunąć ten wpis?").setPositiveButton(activity.getString(R.string.yes), dialogClickListener)
                .setNegativeButton(activity.getString(R.string.no), dialogClickListener).show();
    }
}
