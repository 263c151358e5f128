/*
 * Feeds a RecyclerView with a mixed list of Link and Comment objects: either one link's detail
 * header followed by its comments, or comments gathered from various links. getItemViewType maps a
 * Link to 0 and a Comment to 1, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the item at that position. The link field switches how comment
 * rows look: when set, they get reply indentation and author highlighting, and when null, each
 * comment shows the title of its own link. Taps on either row kind go to the single
 * OnItemClickListener with the row's position.
 */
package pl.brivinor.wykop.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Comment;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.HTMLUtil;
import pl.brivinor.wykop.views.AttachmentView;
import pl.brivinor.wykop.views.AvatarView;
import pl.brivinor.wykop.views.TagsView;

public class LinkCommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies image downloading, resources, font assets, the logged-in user's login and shared
     * preferences for binding.
     */
    WykopBaseActivity activity;
    private OnItemClickListener itemClickListener;
    /**
     * Row order equals list order; only Link and Comment entries are expected.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * The link whose comments are listed, set by the two-argument constructor or by addItem with a
     * Link; null makes comment rows show their own link's title instead of owner markers.
     */
    private Link link;

    public LinkCommentRecyclerAdapter(WykopBaseActivity activity) {
        this.activity = activity;
    }

    public LinkCommentRecyclerAdapter(WykopBaseActivity activity, Link link) {
        this.activity = activity;
        this.link = link;
    }

    /**
     * notifyDataSetChanged only schedules a rebind, so link is already updated to the added Link
     * by the time rows are bound again.
     */
    public void addItem(Object object) {
        items.add(object);
        notifyDataSetChanged();

        if (object instanceof Link) {
            link = (Link) object;

        }
    }

    /**
     * Appends as-is; each entry must be a Link or Comment for binding to work.
     */
    public void addItems(List<Object> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addComments(List<Comment> comments) {
        items.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Resets only the rows; link keeps its value, so comment rendering mode is unchanged.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Link) {
            return 0;
        }

        if (items.get(position) instanceof Comment) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView
     * until a notify call.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.view_link_details, viewGroup, false);

            viewHolder = new LinkViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.list_item_link_comment_new, viewGroup, false);

            viewHolder = new CommentViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LinkViewHolder) {
            Link item = (Link) items.get(position);
            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
            // The HD preview image is loaded asynchronously into the cover via the activity.
            activity.downloadImage(item.getHDPreview(), linkViewHolder.coverImage);
            linkViewHolder.title.setText(Html.fromHtml(item.getTitle()));
            linkViewHolder.description.setText(Html.fromHtml(item.getDescription()));
            // Concatenating with "" turns the numeric count into text for setText.
            linkViewHolder.voteCount.setText("" + item.getVote_count());
            linkViewHolder.avatarView.setView(activity, item.getAuthor(), item.getAuthor_group(), item.getAuthor_sex(),
                    item.getAuthor_avatar(), null, item.getDate());

            try {
                // The chip is labelled with the host part (authority) and points at protocol plus
                // "://" plus that authority, so path and query are dropped; a malformed source URL
                // adds no chip.
                String source = (new URL(item.getSource_url()).getAuthority());
                linkViewHolder.tagsView.addLinkView(activity, source, (new URL(item.getSource_url()).getProtocol() + "://" + source));
            } catch (MalformedURLException e) {

            }
            // Tags arrive as one string separated by single spaces. The tag chips need the
            // activity set first.
            linkViewHolder.tagsView.setActivity(activity);
            linkViewHolder.tagsView.addTags(item.getTags().split(" "));
            linkViewHolder.tagsView.setOnTagSelectedListener(new LinkCommentTagSelectedListener(this));
            linkViewHolder.tagsView.setOnLinkSelectedListener(new LinkCommentLinkSelectedListener(this));

            // The info banner reads from the adapter's link field, not the bound item, and appears
            // only for a non-empty body.
            if (link.getInfo() != null && !TextUtils.isEmpty(link.getInfo().getBody())) {
                linkViewHolder.infoContainer.setVisibility(View.VISIBLE);
                linkViewHolder.infoBody.setText(link.getInfo().getBody());

                // Any colour value other than "green" switches the banner to the orange resource;
                // "green" keeps the layout's own background.
                if (!link.getInfo().getColor().equals("green")) {
                    linkViewHolder.infoContainer.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                }

                if (link.getInfo().getBody().contains("http")) {
                    // Takes the first whitespace-free run starting at the first "http"; for a body
                    // "see httpX more" the banner opens "httpX".
                    String url = link.getInfo().getBody().substring(link.getInfo().getBody().indexOf("http")).split("\\s+")[0];

                    linkViewHolder.infoContainer.setOnClickListener(new LinkCommentUrlListener(this, url));
                }


            }

        } else if (holder instanceof CommentViewHolder) {
            Comment item = (Comment) items.get(position);
            CommentViewHolder linkViewHolder = (CommentViewHolder) holder;

            // The comment's prepared Spanned text is rendered through HTMLUtil, and
            // LinkMovementMethod makes its link spans respond to taps.
            HTMLUtil.setTextViewHTML(activity, linkViewHolder.body, item.getSpanned());
            linkViewHolder.body.setMovementMethod(LinkMovementMethod.getInstance());

            // An empty body collapses the text view so no blank gap is left above the attachment.
            if (item.getBody().equals("")) {
                linkViewHolder.body.setVisibility(View.GONE);
            } else {
                linkViewHolder.body.setVisibility(View.VISIBLE);
            }
            linkViewHolder.avatarView.setView(activity, item.getAuthor(), item.getAuthor_group(), item.getAuthor_sex(),
                    item.getAuthor_avatar(), item.getApp(), item.getDate());

            linkViewHolder.attachmentView.setView(activity, item.getEmbed());

            if (link != null) {
                // A comment whose parent id differs from its own id is a reply and is indented
                // through childMarginLayout; a top-level comment carries its own id as parent.
                if (item.getId() != item.getParent_id()) {
                    linkViewHolder.childMarginLayout.setVisibility(View.VISIBLE);
                } else {
                    linkViewHolder.childMarginLayout.setVisibility(View.GONE);
                }

                // Order decides precedence: the signed-in user's own comments get green with the
                // owner marker, then the link author's get orange, and everyone else gets a
                // neutral separator that depends on the "tylko_nocny" preference.
                if (item.getAuthor().equals(activity.getWykopApplication().getUserLogin())) {
                    linkViewHolder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.green));
                    linkViewHolder.ownerView.setVisibility(View.VISIBLE);
                } else if (item.getAuthor().equals(link.getAuthor())) {
                    linkViewHolder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.orange));
                    linkViewHolder.ownerView.setVisibility(View.VISIBLE);
                } else {
                    if (activity.getSharedPref().getBoolean("tylko_nocny", false)) {
                        linkViewHolder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
                    } else {
                        linkViewHolder.separator2.setBackgroundColor(activity.getResources().getColor(R.color.border));
                    }

                    linkViewHolder.ownerView.setVisibility(View.GONE);
                }


            } else {
                // Without a link field, each comment shows its own link's title above it in Roboto
                // Medium, which is loaded from assets on every such bind.
                linkViewHolder.linkInfoLayout.setVisibility(View.VISIBLE);
                linkViewHolder.separator1.setVisibility(View.VISIBLE);
                linkViewHolder.linkTitle.setText(item.getLink().getTitle());
                Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
                linkViewHolder.linkTitle.setTypeface(tf);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Receives the tapped row view and its adapter position for both link and comment rows.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Looks up the header's views once per inflated layout and sets Roboto Medium on title and
     * description, so binding only fills content.
     */
    public class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView coverImage;
        public TextView title;
        public TextView description;
        public TextView voteCount;
        public AvatarView avatarView;
        public TagsView tagsView;
        RelativeLayout infoContainer;
        TextView infoBody;

        public LinkViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.list_item_feed_user_layout);
            coverImage = (ImageView) itemView.findViewById(R.id.link_details_cover_image);
            title = (TextView) itemView.findViewById(R.id.list_item_link_title);
            description = (TextView) itemView.findViewById(R.id.list_item_feed_comment);
            tagsView = (TagsView) itemView.findViewById(R.id.link_details_tags_view);
            voteCount = (TextView) itemView.findViewById(R.id.link_vote);
            infoContainer = (RelativeLayout) itemView.findViewById(R.id.link_info_container);
            infoBody = (TextView) itemView.findViewById(R.id.link_info_body);

            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
            title.setTypeface(tf);
            description.setTypeface(tf);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition reports the holder's position at tap time, which stays correct after
                // rows above it change.
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Holds the comment row's views; separator1 and linkInfoLayout are shown only in the no-link
     * mode, ownerView and separator2 only carry the author highlight.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView body;
        public AvatarView avatarView;
        RelativeLayout childMarginLayout;
        View separator1;
        RelativeLayout linkInfoLayout;
        TextView linkTitle;
        View separator2;
        View ownerView;
        AttachmentView attachmentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.list_item_feed_user_layout);
            body = (TextView) itemView.findViewById(R.id.list_item_feed_comment);
            childMarginLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_comment_child_margin);
            separator1 = itemView.findViewById(R.id.list_item_separator_1);
            linkInfoLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_link_info_layout);
            linkTitle = (TextView) itemView.findViewById(R.id.list_item_link_title);
            separator2 = itemView.findViewById(R.id.list_item_separator_2);
            ownerView = itemView.findViewById(R.id.link_comment_owner);
            attachmentView = (AttachmentView) itemView.findViewById(R.id.attachment_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }

    }
}
