/*
 * Binds a mixed list of microblog entries and links to card rows for a list view, picking one of
 * two layouts by each item's runtime type. Views found in a row are cached in a ViewHolder stored
 * as the row's tag. getItemViewType and getViewTypeCount keep a recycled row paired with an item
 * of the same kind, which getView relies on when it reuses that holder. Entry rows wire vote,
 * favourite, comment, avatar and long-press actions to helpers that send signed requests through
 * Ion and update both the model and the row in the callback. Link rows keep a per-link "read" flag
 * in the default shared preferences, written by markLinkRead on click and read on every bind and
 * touch release.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.EntryActivity_;
import pl.brivinor.wykop.activities.LinkActivity_;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.DefaultResult;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Embed;
import pl.brivinor.wykop.models.Mywykop;
import pl.brivinor.wykop.models.MywykopEntry;
import pl.brivinor.wykop.models.MywykopLink;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class MyWykopAdapter extends BaseAdapter {
    /**
     * Host activity: the source of resources, theme and preferences, login state, image
     * downloading and navigation for every row and callback.
     */
    WykopBaseActivity activity;
    /**
     * The constructor replaces this initial list with the caller's list reference, so the caller's
     * list and this adapter share one list and positions index straight into it.
     */
    List<Mywykop> items = new ArrayList<Mywykop>();
    private LayoutInflater inflater = null;

    public MyWykopAdapter(WykopBaseActivity a, List<Mywykop> items) {
        this.items = items;
        activity = a;
        // Looked up once here and reused for every inflate in getView.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends to the shared list without calling notifyDataSetChanged, so the caller has to notify
     * the list afterwards for new rows to show.
     */
    public void add(List<Mywykop> c) {
        items.addAll(c);
    }

    @Override

    public int getCount() {
        return items.size();
    }
    /**
     * Same as the bulk add: the item joins the shared list, and the list view only learns of it
     * once the caller notifies it.
     */
    public void add(Mywykop s) {
        items.add(s);
    }

    /**
     * Returns the boxed position, not the model; getView and the click handlers read the model
     * from items directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates or reuses a row, then fully rebinds it from the model at this position. Every
     * visibility, colour and listener is set on each call because a recycled row still carries the
     * previous item's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View vi = convertView;
        // Only a fresh row is inflated and has its holder filled; the holder fields belonging to
        // the other layout stay null.
        if (vi == null) {
            holder = new ViewHolder();
            // Anything that is not a MywykopEntry gets the link layout here and is cast to
            // MywykopLink in the binding branch below.
            if(items.get(position) instanceof MywykopEntry) {
                vi = inflater.inflate(R.layout.list_item_entry, null);
                holder.cardView = (CardView) vi.findViewById(R.id.card_view);
                holder.sexView = (RoundedImageView) vi.findViewById(R.id.list_item_microblog_sex_view);
                holder.contentLayout = (RelativeLayout) vi.findViewById(R.id.list_item_feed_content);
                holder.userLayout = (RelativeLayout) vi.findViewById(R.id.list_item_feed_user_layout);
                holder.avatarImage = (ImageView) vi.findViewById(R.id.avatar_image);
                holder.avatarFirstLetter = (TextView) vi.findViewById(R.id.avatar_first_letter);
                holder.avatarLogin = (TextView) vi.findViewById(R.id.avatar_login);
                holder.avatarDate = (TextView) vi.findViewById(R.id.avatar_date);
                holder.feedComment = (TextView) vi.findViewById(R.id.list_item_feed_comment);
                holder.plus18Text = (TextView) vi.findViewById(R.id.list_item_entry_embed_plus18);
                holder.embedImage = (ImageView) vi.findViewById(R.id.list_item_entry_embed);
                holder.divider = vi.findViewById(R.id.list_item_entry_divider);
                holder.voteLayout = (RelativeLayout) vi.findViewById(R.id.feed_vote_layout);
                holder.voteText = (TextView) vi.findViewById(R.id.feed_vote);
                holder.commentLayout = (RelativeLayout) vi.findViewById(R.id.feed_comment_layout);
                holder.commentText = (TextView) vi.findViewById(R.id.feed_comment);
                holder.favoriteLayout = (RelativeLayout) vi.findViewById(R.id.feed_favorite_layout);
                holder.favoriteIcon = (ImageView) vi.findViewById(R.id.feed_favorite_icon);
                holder.embedLayout = (RelativeLayout) vi.findViewById(R.id.list_item_entry_embed_layout);
                holder.youtubeTitle = (TextView) vi.findViewById(R.id.list_item_embed_youtube_title);
                holder.youtubeDescription = (TextView) vi.findViewById(R.id.list_item_embed_youtube_description);
                holder.youtubeThumb = (ImageView) vi.findViewById(R.id.list_item_embed_youtube_thumb);
            } else {
                vi = inflater.inflate(R.layout.list_item_link, null);
                holder.cardView = (CardView) vi.findViewById(R.id.card_view);
                holder.hotLayout = (RelativeLayout) vi.findViewById(R.id.list_item_link_hot_layout);
                holder.hotImage = (RoundedImageView) vi.findViewById(R.id.list_item_link_hot_view);
                holder.linkImage = (ImageView) vi.findViewById(R.id.avatar_image);
                holder.titleText = (TextView) vi.findViewById(R.id.list_item_feed_comment);
                holder.descText = (TextView) vi.findViewById(R.id.list_item_feed_desc);
                holder.footerText = (TextView) vi.findViewById(R.id.list_item_feed_footer_desc);
            }
            // Keeping the holder as the tag lets recycled rows skip every findViewById lookup.
            vi.setTag(holder);
        } else {
            // Safe only because getItemViewType gives the two kinds distinct types, so a recycled
            // row always has the layout this item needs.
            holder=(ViewHolder)vi.getTag();
        }
        // The binding split must use the same instanceof test as inflation; otherwise an entry
        // could be bound to a link holder whose entry fields are null.
        if(items.get(position) instanceof MywykopEntry) {
            final MywykopEntry wykop = (MywykopEntry) items.get(position);
            // Resets the card colour for the current theme, since the row may still show the gray
            // pressed colour from its last touch.
            int back_color_id = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id));

            // Set background touch
            holder.cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressWarnings("deprecation")
                public boolean onTouch(View v, MotionEvent event) {
                    // Press feedback: gray card and pressed borders on touch down. The border
                    // drawables are swapped only on API 16 and later, where setBackground exists.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int gray_color_id = activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
                        holder.cardView.setCardBackgroundColor(activity.getResources().getColor(gray_color_id));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.contentLayout.setBackground(activity.getResources().getDrawable(R.drawable.background_feed_borders_pressed_all));
                            holder.userLayout.setBackground(activity.getResources().getDrawable(R.drawable.background_feed_borders_pressed_all));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        int back_color_id2 = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id2));
                            holder.contentLayout.setBackgroundResource(R.drawable.background_feed_borders_all);
                            holder.userLayout.setBackgroundResource(R.drawable.background_feed_user_layout_all);
                        } else {
                            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id2));
                            holder.contentLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_feed_borders_all));
                            holder.userLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_feed_user_layout_all));
                        }
                    }
                    // Returning false leaves the event unconsumed, so the card's click and
                    // long-click listeners still fire after this feedback.
                    return false;
                }
            });

            holder.avatarLogin.setText(wykop.getAuthor());
            holder.avatarDate.setText(DateUtil.getAgoText(wykop.getDate()));
            // Shows the count with a leading plus, e.g. 5 votes gives "+ 5".
            holder.voteText.setText("+ " + wykop.getVote_count());
            // The comment count is the length of the comments array, so an entry with three
            // comments shows "3"; a null array would throw here.
            holder.commentText.setText("" + wykop.getComments().length);
            HTMLUtil.setTextViewHTML(activity, holder.feedComment, wykop.getSpanned());
            holder.feedComment.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty body hides the text view, so entries with only an embed leave no blank gap.
            if (wykop.getBody().equals(""))
                holder.feedComment.setVisibility(View.GONE);
            else
                holder.feedComment.setVisibility(View.VISIBLE);

            holder.avatarLogin.setTextColor(Profile.getColor(wykop.getAuthor_group()));
            // Appends to the date text set a few lines above, so it must run after setText, e.g.
            // the relative date followed by " via " and the app name.
            if (!TextUtils.isEmpty(wykop.getApp())) holder.avatarDate.append(" via " + wykop.getApp());
            // Divider colour: green for the logged-in user's own entries, otherwise a colour
            // picked by the "tylko_nocny" preference.
            if (wykop.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.green));
            } else if(activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
            } else {
                holder.divider.setBackgroundColor(activity.getResources().getColor(R.color.border));
            }

            // user sex
            if(wykop.getAuthor_sex().equals("male")) {
                // Profile is male
                holder.sexView.setVisibility(View.VISIBLE);
                // The male and female cases fill the marker with a solid colour and clear any
                // bitmap, so the colour shows; any other value hides the marker.
                holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
                holder.sexView.setImageBitmap(null);
            } else if(wykop.getAuthor_sex().equals("female")) {
                // Profile is female
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
                holder.sexView.setImageBitmap(null);
            } else {
                // Profile gender is unknown.
                holder.sexView.setVisibility(View.GONE);
            }

            // Set embed stuff
            if(wykop.getEmbed() != null) {			// Has embed
                // Three embed views share the slot; each branch below sets all three visibilities
                // so a recycled row shows exactly one of them, or none.
                final Embed embedObject = wykop.getEmbed();
                // A video embed hides the plain image and the plus18 notice and shows the preview
                // card with thumbnail, title and description.
                if(embedObject.getType().equals("video")) { // It is a video
                    holder.embedImage.setVisibility(View.GONE);
                    holder.plus18Text.setVisibility(View.GONE);
                    holder.embedLayout.setVisibility(View.VISIBLE);
                    // For provider "other" the title is hidden and the source URL is the
                    // description; otherwise the provider name is the description and a title is
                    // shown.
                    if (embedObject.getProvider().equals("other")) {
                        holder.youtubeTitle.setVisibility(View.GONE);
                        holder.youtubeDescription.setText(embedObject.getSource());
                    } else {
                        // Clears the title first so a recycled row does not show the previous
                        // entry's title while getEmbedTitle fetches this one.
                        holder.youtubeTitle.setText("");
                        holder.youtubeTitle.setVisibility(View.VISIBLE);
                        if (embedObject.getTitle() != null)
                            holder.youtubeTitle.setText(embedObject.getTitle());
                        else
                            activity.getEmbedTitle(embedObject, holder.youtubeTitle); // Get the title
                        holder.youtubeDescription.setText(embedObject.getProvider());
                    }

                    holder.youtubeThumb.setOnTouchListener(new HighlightImageTouchListener());
                    activity.downloadImage(embedObject.getPreview(), holder.youtubeThumb);
                    // Tapping the video card opens the embed source in the browser.
                    holder.embedLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            activity.openBrowser(embedObject.getSource());
                        }
                    });
                } else {	// It is normal picture
                    holder.embedLayout.setVisibility(View.GONE);
                    // "mature_content" defaults to true, so an 18+ picture is hidden only when the
                    // user has turned it off; tapping the notice still opens the full image.
                    if (embedObject.isPlus18() && !activity.getSharedPref().getBoolean("mature_content", true)) {
                        // Picture is +18 and user does not want to see 18+ images
                        holder.plus18Text.setVisibility(View.VISIBLE);
                        holder.embedImage.setVisibility(View.GONE);
                        holder.plus18Text.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                activity.openImage(embedObject.getSource());
                            }
                        });
                    } else {
                        holder.embedImage.setVisibility(View.VISIBLE);
                        holder.plus18Text.setVisibility(View.GONE);

                        // Normal pictures load the preview into the row; a tap opens the full-size
                        // source.
                        activity.downloadImage(embedObject.getPreview(), holder.embedImage);
                        holder.embedImage.setOnTouchListener(new HighlightImageTouchListener());
                        holder.embedImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                activity.openImage(embedObject.getSource());
                            }
                        });
                    }
                }
            } else {		// No embed
                // No embed: all three embed views are hidden so nothing from a recycled row stays
                // visible.
                holder.embedImage.setVisibility(View.GONE);
                holder.embedLayout.setVisibility(View.GONE);
                holder.plus18Text.setVisibility(View.GONE);
            }

            // Set avatar stuff
            if(!TextUtils.isEmpty(wykop.getAuthor_avatar())) {
                SharedPreferences prefs = activity.getSharedPref();
                // Avatar quality preference, default "2": "1" loads the low, "2" the medium and
                // "3" the full avatar URL. Any other value shows the login's first letter on the
                // accent colour instead, e.g. "abc" gives "A"; that path needs a non-empty login.
                String avatars_prefs = prefs.getString("avatars_quality", "2");
                if(avatars_prefs.equals("1")) {
                    holder.avatarFirstLetter.setVisibility(View.GONE);
                    activity.downloadImage(wykop.getAuthor_avatar_lo(), holder.avatarImage);
                } else if(avatars_prefs.equals("2")) {
                    holder.avatarFirstLetter.setVisibility(View.GONE);
                    activity.downloadImage(wykop.getAuthor_avatar_med(), holder.avatarImage);
                } else if(avatars_prefs.equals("3")) {
                    holder.avatarFirstLetter.setVisibility(View.GONE);
                    activity.downloadImage(wykop.getAuthor_avatar(), holder.avatarImage);
                } else {
                    holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                    holder.avatarFirstLetter.setText(wykop.getAuthor().substring(0, 1).toUpperCase());
                    holder.avatarImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                    // Clears any bitmap downloaded for an earlier row so the accent colour behind
                    // the letter shows.
                    holder.avatarImage.setImageBitmap(null);
                }
                holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.openProfile(wykop.getAuthor());
                    }
                });
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
            } else {
                // An empty avatar URL hides the image entirely.
                holder.avatarImage.setVisibility(View.GONE);
            }

            // Favourite icon: filled or outline by isUser_favorite, each with a dark variant when
            // "tylko_nocny" is set.
            if (wykop.isUser_favorite()) {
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
            // user_vote of 1 means the user has voted: green button and white-to-gray text;
            // otherwise the gray button for the current theme.
            if (wykop.getUser_vote() == 1) {
                holder.voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
                holder.voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_white_to_gray));
            } else {
                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                    holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                    holder.voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
                } else {
                    holder.voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                    holder.voteText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
                }
            }

            // Tags the vote button with the model bound now; vote's callback compares this tag to
            // its model to tell whether the row was reused meanwhile.
            holder.voteLayout.setTag(wykop);
            holder.voteLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Voting needs a logged-in user; otherwise the login dialog is shown and no
                    // request is sent.
                    if (!activity.getWykopApplication().isLogged()) {
                        activity.showLoginDialog();
                        return;
                    }
                    // Already voted (user_vote 1) sends type 1, which vote turns into an unvote;
                    // any other value sends type 0, a vote.
                    int vote_type = wykop.getUser_vote() == 1 ? 1 : 0;
                    vote(vote_type, wykop, holder.voteLayout, holder.voteText);
                }
            });
            // Long press on the vote button lists who voted; returning true stops a normal click
            // from also firing.
            holder.voteLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDiggers(wykop.getDigs());
                    return true;
                }
            });

            // Tapping the card opens the entry screen; long press opens the profile and report
            // chooser.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openEntry(wykop);
                }
            });
            holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showChooserDialog(wykop);
                    return true;
                }
            });

            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the item by position at click time from the shared list, unlike the
                    // other handlers, which use the model captured at bind time.
                    openEntry(items.get(position));
                }
            });

            holder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    favorite(wykop, holder.favoriteLayout, holder.favoriteIcon);
                }
            });

            holder.avatarImage.setOnTouchListener(new HighlightImageTouchListener());
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.openProfile(wykop.getAuthor());
                }
            });
        } else {
            // Link row binding. Link rows have no vote, favourite or avatar views; their state is
            // the read flag, title, description, footer, preview and hot marker.
            final MywykopLink wykop = (MywykopLink) items.get(position);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Read flags live in the default preferences under "linkId_" plus the id, e.g. id 123
            // gives "linkId_123"; a missing key means unread.
            final boolean read = prefs.getBoolean("linkId_" + wykop.getId(), false);
            int back_color_id;
            // Read links keep the gray pressed colour as their resting background; unread ones get
            // the theme's normal background.
            if(read) {
                back_color_id = activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id));
            } else {
                back_color_id = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id));
            }

            // Set background touch
            holder.cardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressWarnings("deprecation")
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        int gray_color_id = activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light;
                        holder.cardView.setCardBackgroundColor(activity.getResources().getColor(gray_color_id));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.hotLayout.setBackground(activity.getResources().getDrawable(R.drawable.background_feed_borders_pressed_left));
                        } else {
                            holder.hotLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_feed_borders_pressed_left));
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        int back_color_id = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
                        // Prefs are read again on release so an already read link keeps its gray
                        // card instead of being reset to the unread colour.
                        if(!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("linkId_" + wykop.getId(), false)) {
                            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id));
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.hotLayout.setBackgroundResource(R.drawable.background_feed_borders_left);
                        } else {
                            holder.hotLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_feed_borders_left));
                        }
                    }
                    // Not consuming the event lets the card's click listener below run.
                    return false;
                }

            });

            // Click clears the pressed look, marks the link read, then opens it; the saved flag
            // makes later binds draw this row gray.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int back_color_id = activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white;
                    holder.cardView.setCardBackgroundColor(activity.getResources().getColor(back_color_id));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.hotLayout.setBackgroundResource(R.drawable.background_feed_borders_left);
                    } else {
                        holder.hotLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.background_feed_borders_left));
                    }
                    markLinkRead(wykop.getId());
                    openLink(wykop);
                }
            });

            // Title and description arrive as HTML and are rendered through Html.fromHtml rather
            // than shown as raw markup.
            holder.titleText.setText(Html.fromHtml(wykop.getTitle()));
            holder.descText.setText(Html.fromHtml(wykop.getDescription()));
            // Loads the font from assets on each bind for the title.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
            holder.titleText.setTypeface(font);
            // Footer joins votes, comments and relative date, e.g. 12 votes and 3 comments give
            // "12 wykopów • 3 komentarzy • " followed by the ago text.
            holder.footerText.setText(wykop.getVote_count() + " wykopów • " + wykop.getComment_count() +
                    " komentarzy • " + DateUtil.getAgoText(wykop.getDate()));
            // In the dark theme the footer takes the accent colour; in the light theme its colour
            // is not set here.
            if(activity.isDarkThemeEnabled())
                holder.footerText.setTextColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));

            // A null preview hides the image; otherwise the HD preview is downloaded and tapping
            // it opens the link's source in the browser.
            if (wykop.getPreview() == null) {
                holder.linkImage.setVisibility(View.GONE);
            } else {
                holder.linkImage.setVisibility(View.VISIBLE);
                holder.linkImage.setOnTouchListener(new HighlightImageTouchListener());
                activity.downloadImage(wykop.getHDPreview(), holder.linkImage);
                holder.linkImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.openBrowser(wykop.getSource());
                    }
                });
            }
            // The hot marker is shown only for hot links and drawn as a solid accent colour with
            // any bitmap cleared.
            if(wykop.isIs_hot()) {
                holder.hotLayout.setVisibility(View.VISIBLE);
                holder.hotImage.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                holder.hotImage.setImageBitmap(null);
            } else {
                holder.hotLayout.setVisibility(View.GONE);
            }
        }
        return vi;
    }

    /**
     * Starts the entry screen for this id; overridePendingTransition(0, 0) turns off the switch
     * animation.
     */
    void openEntry(Mywykop wykop) {
        EntryActivity_.intent(activity).mEntryId(wykop.getId()).start();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Same as openEntry, but starts the link screen for this id.
     */
    final void openLink(Mywykop wykop) {
        LinkActivity_.intent(activity).mLinkId(wykop.getId()).start();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Builds the names in the same order as digs, so the tapped index which maps straight back to
     * digs[which] for the profile to open. An empty array gives a dialog with a title and no rows.
     */
    void showDiggers(final Dig[] digs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.mikroblog_diggers));
        ArrayList<String> diggers = new ArrayList<String>();
        for (int i = 0; i < digs.length; i++) {
            diggers.add(digs[i].getAuthor());
        }

        builder.setItems(diggers.toArray(new CharSequence[diggers.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.openProfile(digs[which].getAuthor());
                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends a vote (type 0) or unvote (type 1) for the entry, then updates the model and, if the
     * row still shows this entry, the button. Example: count 5 and type 0 succeed to count 6,
     * user_vote 1 and text "+ 6".
     */
    @SuppressWarnings("unchecked")
    final void vote(final int type, final MywykopEntry wykop, final RelativeLayout voteLayout, final TextView voteText) {
        final String url = "https://a.wykop.pl/entries/" + (type == 0 ? "vote" : "unvote") + "/entry/" + wykop.getId()
                + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();

        // Requests are signed with an MD5 of the app secret followed by the URL
        Ion.with(activity).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .asString().withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        int vote_count = wykop.getVote_count();
                        // Success needs no exception, a response, HTTP 200 and a body containing
                        // "true"; any other outcome leaves the model untouched and shows an error
                        // toast.
                        if (e == null && result != null && result.getHeaders().code() == 200 && result.getResult().contains("true")) {
                            // The count is taken from the model when the reply arrives, so it adds
                            // to the latest value rather than to the one shown at click time.
                            vote_count += type == 0 ? 1 : -1;
                            wykop.setUser_vote(type == 0 ? 1 : 0);
                            wykop.setVote_count(vote_count);
                            // The row may now show another entry; its next bind reads the model.
                            if (voteLayout.getTag() != wykop) return;
                            if (wykop.getUser_vote() == 1) {
                                voteLayout.setBackgroundResource(R.drawable.background_vote_green_button);
                                voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_white_to_gray));
                            } else {
                                if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                                    voteLayout.setBackgroundResource(R.drawable.background_gray_button_2_dark);
                                    voteText.setTextColor(activity.getResources().getColorStateList(R.color.text_button_dark));
                                } else {
                                    voteLayout.setBackgroundResource(R.drawable.background_gray_button_2);
                                    voteText.setTextColor(activity.getResources().getColorStateList(android.R.color.black));
                                }
                            }
                            // Shows the new count in the same "+ n" form that getView uses.
                            voteText.setText("+ " + vote_count);
                        } else {
                            activity.showToast(activity.getString(R.string.api_error));
                        }
                    }
                });
    }

    /**
     * Toggles the favourite on the server; the new state comes from the reply's operation, not
     * from the model's current flag.
     */
    @SuppressWarnings("unchecked")
    final void favorite(final Mywykop wykop, final RelativeLayout favoriteLayout, final ImageView favoriteIcon) {
        final String url = "https://a.wykop.pl/entries/favorite/" + wykop.getId()
                + "/appkey,YOUR_APP_KEY,userkey," + activity.getWykopApplication().getUserKey();

        Ion.with(activity).load(url)
                .setHeader("apisign", EncryptUtil.encryptString("YOUR_APP_SECRET" + url, "MD5"))
                .as(new TypeToken<DefaultResult>(){})
                .withResponse()
                .setCallback(new FutureCallback<Response<DefaultResult>>() {
                    @Override
                    public void onCompleted(Exception e, Response<DefaultResult> result) {
                        // body is null on an exception, a missing response or a non-200 code,
                        // which sends the flow to the error toast below.
                        DefaultResult body = e == null && result != null && result.getHeaders().code() == 200 ? result.getResult() : null;
                        String operation = body != null ? body.getOperation() : null;
                        // Calling equals on the literal handles a null operation: only "added" or
                        // "removed" change the flag and icon.
                        if("added".equals(operation)) {
                            ((MywykopEntry) wykop).setUser_favorite(true);
                            if (activity.getSharedPref().getBoolean("tylko_nocny", false))
                                favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled_dark);
                            else
                                favoriteIcon.setImageResource(R.drawable.icon_favorite_enabled);
                        } else if("removed".equals(operation)) {
                            ((MywykopEntry) wykop).setUser_favorite(false);
                            if (activity.getSharedPref().getBoolean("tylko_nocny", false))
                                favoriteIcon.setImageResource(R.drawable.icon_favorite_dark);
                            else
                                favoriteIcon.setImageResource(R.drawable.icon_favorite);
                        } else {
                            activity.showToast(activity.getString(R.string.api_error));
                        }
                    }
                });
    }

    /**
     * Long-press menu: the profile is always first; the report option is added only when the user
     * is logged in and the entry is not their own, so the menu has one or two rows.
     */
    public void showChooserDialog(final Mywykop wykop) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // This local list shadows the adapter's items field inside this method and its click
        // listener.
        final ArrayList<String> items = new ArrayList<String>();
        items.add("Profil " + wykop.getAuthor());
        if (activity.getWykopApplication().isLogged() && !wykop.getAuthor().equals(activity.getWykopApplication().getUserLogin()))
            items.add(activity.getString(R.string.report));

        builder.setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // First option is the profile, second (if present) the report
                        if (which == 0) {
                            activity.openProfile(wykop.getAuthor());
                        } else {
                            // Only reachable when the report row exists, which is always index 1.
                            openViolation(wykop);
                        }

                    }
                }
        );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Opens the entry's violation URL in the browser.
     */
    final void openViolation(Mywykop wykop) {
        activity.openBrowser(wykop.getViolation_url());
    }


    /**
     * One holder type serves both layouts: the first group of fields is filled for entry rows, the
     * last group for link rows, and the rest stay null.
     */
    class ViewHolder {
        CardView cardView;
        RoundedImageView sexView;
        RelativeLayout contentLayout;
        RelativeLayout userLayout;
        ImageView avatarImage;
        TextView avatarFirstLetter;
        TextView avatarLogin;
        TextView avatarDate;
        TextView feedComment;
        TextView plus18Text;
        ImageView embedImage;
        View divider;
        RelativeLayout voteLayout;
        TextView voteText;
        RelativeLayout commentLayout;
        TextView commentText;
        RelativeLayout favoriteLayout;
        ImageView favoriteIcon;
        RelativeLayout embedLayout;
        ImageView youtubeThumb;
        TextView youtubeTitle;
        TextView youtubeDescription;

        RelativeLayout hotLayout;
        RoundedImageView hotImage;
        ImageView linkImage;
        TextView titleText;
        TextView descText;
        TextView footerText;
    }

    /**
     * Must agree with the instanceof test in getView: 0 for entries, 1 for links, both below
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof MywykopEntry)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, so the list keeps separate recycle pools for entry and link rows.
        return 2;
    }

    /**
     * Stores the read flag under the same "linkId_" key that getView reads; commit writes
     * synchronously on the calling thread, and nothing here ever clears the flag.
     */
    void markLinkRead(int linkId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("linkId_" + linkId, true);
        editor.commit();
    }

}
