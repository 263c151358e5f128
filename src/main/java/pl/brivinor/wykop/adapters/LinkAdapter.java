/*
 * Shows a filtered list of Link objects as cards in a ListView. Every link passes through add,
 * which drops blocked links while blocked_list is on (its default) and 18+ links while
 * mature_content is off, so getCount and positions cover only the links that are kept. getView
 * fills each card and shades visited links, whose flag markVisited stores in the default shared
 * preferences under "linkId_" plus the id. Listener objects receive the adapter, the link and the
 * holder so they can call back into it.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class LinkAdapter extends BaseAdapter {

    WykopBaseActivity activity;
    private LayoutInflater inflater = null;
    /**
     * Holds only links that passed the filters; the constructor copies links in through add
     * instead of keeping the caller's list.
     */
    private List<Link> links = new ArrayList<>();

    /**
     * Adapter for links
     */
    public LinkAdapter(WykopBaseActivity activity, List<Link> results) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The filters read preferences through activity, so activity must be set before this call.
        add(results);
    }

    /**
     * Add item to adapter
     */
    public void add(Link link) {
        // A link is kept unless some check rejects it; for example, a blocked 18+ link is dropped
        // while blocked_list is on, whatever mature_content says.
        boolean showLink = true;

        // Hide links from blocked sites if the user enabled it
        if (activity.getSharedPref().getBoolean("blocked_list", true)) {
            if (link.isBlocked()) {
                showLink = false;
            }
        }

        // Check if user wants to see plus18 tags
        if (!activity.getSharedPref().getBoolean("mature_content", true)) {
            if (link.isPlus18()) {
                showLink = false;
            }
        }

        // Add link if passed all checks above
        if (showLink) {
            links.add(link);
        }
    }

    /**
     * Add list of links to adapter
     */
    public void add(List<Link> results) {
        // Each link is filtered on its own, so the adapter can end up with fewer items than
        // results holds.
        Iterator itr = results.iterator();
        while (itr.hasNext()) {
            Link link = (Link) itr.next();
            this.add(link);
        }
    }

    public int getCount() {
        return links.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final LinkViewHolder holder;
        if (convertView == null) {
            holder = new LinkViewHolder();
            convertView = inflater.inflate(R.layout.list_item_link, null);

            holder.card = (CardView) convertView.findViewById(R.id.card_view);
            holder.hotLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_link_hot_layout);
            holder.hotView = (RoundedImageView) convertView.findViewById(R.id.list_item_link_hot_view);
            holder.preview = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_feed_comment);
            holder.description = (TextView) convertView.findViewById(R.id.list_item_feed_desc);
            holder.footer = (TextView) convertView.findViewById(R.id.list_item_feed_footer_desc);

            convertView.setTag(holder);
        } else {
            holder = (LinkViewHolder) convertView.getTag();
        }

        Link link = links.get(position);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
        holder.title.setTypeface(tf);
        holder.title.setText(Html.fromHtml(link.getTitle()));
        holder.description.setText(Html.fromHtml(link.getDescription()));
        // For example, 120 votes and 8 comments read "120 wykopów • 8 komentarzy • " followed by
        // the age text.
        holder.footer.setText(link.getVote_count() + " wykopów • " + link.getComment_count() + " komentarzy • " + DateUtil.getAgoText(link.getDate()));

        // In dark theme the footer uses the accent colour.
        if (activity.isDarkThemeEnabled()) {
            holder.footer.setTextColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
        }

        // Reads the same key that markVisited writes: visited links get a grey card and the rest
        // the normal list background for the current theme.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("linkId_" + link.getId(), false)) {
            holder.card.setCardBackgroundColor(activity.getResources().getColor(activity.isDarkThemeEnabled() ? R.color.gray_pressed_dark : R.color.gray_light));
        } else {
            holder.card.setCardBackgroundColor(activity.getResources().getColor(activity.isDarkThemeEnabled() ? R.color.list_item_background_dark : android.R.color.white));
        }

        holder.card.setOnTouchListener(new LinkTouchListener(this, link, holder));
        holder.card.setOnClickListener(new LinkOpenClickListener(this, holder, link));

        // Without a preview the image is hidden; otherwise the HD preview is loaded and a tap goes
        // to LinkSourceClickListener.
        if (link.getPreview() == null) {
            holder.preview.setVisibility(View.GONE);
        } else {
            holder.preview.setVisibility(View.VISIBLE);
            holder.preview.setOnTouchListener(new HighlightImageTouchListener());
            activity.downloadImage(link.getHDPreview(), holder.preview);
            holder.preview.setOnClickListener(new LinkSourceClickListener(this, link));
        }


        // Hot links show an accent-coloured badge; clearing the bitmap leaves just the colour.
        if (link.isIs_hot()) {
            holder.hotLayout.setVisibility(View.VISIBLE);
            holder.hotView.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
            holder.hotView.setImageBitmap(null);
        } else {
            holder.hotLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * commit writes synchronously on the calling thread; the card picks up the visited colour the
     * next time getView binds it, since this method does not refresh the list.
     */
    final void markVisited(int linkId) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("linkId_" + linkId, true);
        editor.commit();
    }

    /**
     * Child views of one card, found once in getView and kept as the row's tag.
     */
    class LinkViewHolder {
        CardView card;
        RelativeLayout hotLayout;
        RoundedImageView hotView;
        ImageView preview;
        TextView title, description, footer;
    }
}
