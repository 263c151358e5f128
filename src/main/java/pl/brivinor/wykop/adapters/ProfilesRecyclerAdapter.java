/*
 * Feeds a RecyclerView from one mixed list that can hold Profile, Dig and Bury records plus any
 * other object, which is drawn as a progress bar row. getItemViewType classifies each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder pulls the login, group
 * colour, sex and avatar URLs out of whichever model the entry is and writes them into a
 * ProfileViewHolder. Every mutator calls notifyDataSetChanged, so the whole list is rebound after
 * each change. Row clicks go to an optional OnItemClickListener with the adapter position; avatar
 * clicks go to a ProfilesRecyclerClickListener built with the row's login.
 */
package pl.brivinor.wykop.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Bury;
import pl.brivinor.wykop.models.Dig;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class ProfilesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are typed as Object so profiles, digs, buries and placeholder rows share one
     * ordering; the view type is decided per entry rather than per adapter.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * When true, each profile row shows its one-based rank, taken from the adapter position.
     */
    private boolean showPosition = false;
    /**
     * Supplies resources, shared preferences, the accent colour and image downloading used while
     * binding rows.
     */
    WykopBaseActivity activity;

    public ProfilesRecyclerAdapter(WykopBaseActivity activity) {
        this.activity = activity;
    }

    public ProfilesRecyclerAdapter(WykopBaseActivity activity, boolean showPosition) {
        this.activity = activity;
        this.showPosition = showPosition;
    }

    /**
     * Accepts any object; one that is not a Profile, Dig or Bury gets view type 0 and is shown as
     * a progress bar row.
     */
    public void addItem(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<Profile> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addDigs(List<Dig> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addBuries(List<Bury> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to the argument; if none matches the list is unchanged but
     * still rebound.
     */
    public void removeItem(Object item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the raw entry, so callers must check its type; an index outside 0 to size minus one
     * throws.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 1 and 2 inflate the same profile layout, and only the bind step tells profiles
        // from digs and buries; any other type, including 0, gets the progress bar layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile, parent, false);
            holder = new ProfileViewHolder(view);
        } else if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profile, parent, false);
            holder = new ProfileViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_progressbar, parent, false);
            holder = new ProgressBarViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress bar rows carry no data, so binding only touches profile holders.
        if(holder instanceof ProfileViewHolder) {
            ProfileViewHolder viewHolder = (ProfileViewHolder) holder;

            String login, sex, avatar, avatarLo, avatarMed, avatarBig;
            int color;
            // Each branch fills the same seven locals so the shared code below can draw the row
            // without knowing which model it came from.
            if(items.get(position) instanceof Profile){
                Profile item = (Profile) items.get(position);
                login = item.getLogin();
                color = item.getAuthor_group();
                sex = item.getSex();
                avatar = item.getAvatar();
                avatarLo = item.getAvatar_lo();
                avatarMed = item.getAvatar_med();
                avatarBig = item.getAvatar_big();
            } else if(items.get(position) instanceof Dig){
                Dig item = (Dig) items.get(position);
                login = item.getAuthor();
                color = item.getAuthor_group();
                sex = item.getAuthor_sex();
                avatar = item.getAuthor_avatar();
                avatarLo = item.getAuthor_avatar_lo();
                avatarMed = item.getAuthor_avatar_med();
                // Digs expose no separate big avatar, so the full author avatar fills the highest
                // quality slot.
                avatarBig = item.getAuthor_avatar();
                // Dig rows hide the reason line; bury rows show it below.
                viewHolder.buryReasonView.setVisibility(View.GONE);
            } else if(items.get(position) instanceof Bury){
                Bury item = (Bury) items.get(position);
                login = item.getAuthor();
                color = item.getAuthor_group();
                sex = item.getAuthor_sex();
                avatar = item.getAuthor_avatar();
                avatarLo = item.getAuthor_avatar_lo();
                avatarMed = item.getAuthor_avatar_med();
                avatarBig = item.getAuthor_avatar();

                viewHolder.buryReasonView.setVisibility(View.VISIBLE);
                String reason = "";
                // Reason codes 1 to 5 select a fixed label; any other code leaves the empty
                // string, so the line is shown blank.
                switch (item.getReason()) {
                    case 1:
                        reason = "duplikat";
                        break;
                    case 2:
                        reason = "spam";
                        break;
                    case 3:
                        reason = "informacja nieprawdziwa";
                        break;
                    case 4:
                        reason = "treść nieodpowiednia";
                        break;
                    case 5:
                        reason = "nie nadaje się";
                        break;
                }
                viewHolder.buryReasonView.setText(reason);
            } else {
                login = null;
                color = 0;
                sex = null;
                avatar = null;
                avatarLo = null;
                avatarMed = null;
                avatarBig = null;
            }
            if (showPosition) {
                viewHolder.rankView.setVisibility(View.VISIBLE);
                // Adds one to the zero-based position, so position 0 shows "1" and position 9
                // shows "10".
                viewHolder.rankView.setText(position + 1 + "");
            }
            viewHolder.nameView.setText(login);
            viewHolder.nameView.setTextColor(Profile.getColor(color));

            // Only the exact values "male" and "female" show the marker; null or any other value
            // hides it.
            if (sex != null && sex.equals("male")) {
                viewHolder.sexView.setVisibility(View.VISIBLE);
                viewHolder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
            } else if (sex != null && sex.equals("female")) {
                viewHolder.sexView.setVisibility(View.VISIBLE);
                viewHolder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
            }else{
                viewHolder.sexView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(avatar)) {
                // The preference defaults to "2" when unset; "1", "2" and "3" pick the low, medium
                // and big URL, and any other value draws the login's first letter on the accent
                // colour instead of downloading.
                String avatarQuality = activity.getSharedPref().getString("avatars_quality", "2");
                if (avatarQuality.equals("1")) {
                    viewHolder.avatarLetter.setVisibility(View.GONE);
                    activity.downloadImage(avatarLo, viewHolder.avatarView);
                } else if (avatarQuality.equals("2")) {
                    viewHolder.avatarLetter.setVisibility(View.GONE);
                    activity.downloadImage(avatarMed, viewHolder.avatarView);
                } else if (avatarQuality.equals("3")) {
                    viewHolder.avatarLetter.setVisibility(View.GONE);
                    activity.downloadImage(avatarBig, viewHolder.avatarView);
                } else {
                    viewHolder.avatarLetter.setVisibility(View.VISIBLE);
                    // Takes the first character of the login and capitalises it, so "abc" shows
                    // "A"; this needs a non-empty login.
                    viewHolder.avatarLetter.setText(login.substring(0, 1).toUpperCase());
                    viewHolder.avatarView.setBackgroundColor(activity.getResources().getColor(activity.getResourcesController().getColorAccent()));
                    // Clearing the bitmap keeps a reused view from showing an earlier row's image
                    // behind the letter.
                    viewHolder.avatarView.setImageBitmap(null);
                }
                // Listener and touch highlight are attached again on every bind because holders
                // are reused across positions.
                viewHolder.avatarView.setOnClickListener(new ProfilesRecyclerClickListener(this, login));
                viewHolder.avatarView.setVisibility(View.VISIBLE);
                viewHolder.avatarView.setOnTouchListener(new HighlightImageTouchListener());
            } else {
                viewHolder.avatarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Profile maps to 1, Dig and Bury both map to 2, and anything else stays 0, which selects
        // the progress bar layout.
        int result = 0;

        if(items.get(position) instanceof Profile){
            result = 1;
        }else if(items.get(position) instanceof Dig){
            result = 2;
        }else if(items.get(position) instanceof Bury){
            result = 2;
        }

        return result;
    }

    /**
     * Looks up the child views once per inflated row; all ids come from the profile layout shared
     * by types 1 and 2.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View sexView;
        ImageView avatarView;
        TextView avatarLetter;
        TextView nameView;
        TextView rankView;
        TextView buryReasonView;

        public ProfileViewHolder(View view) {
            super(view);
            sexView = view.findViewById(R.id.list_item_pm_message_sex);
            avatarView = (ImageView) view.findViewById(R.id.list_item_pm_message_avatar);
            avatarLetter = (TextView) view.findViewById(R.id.avatar_first_letter);
            nameView = (TextView) view.findViewById(R.id.list_item_pm_message_name);
            rankView = (TextView) view.findViewById(R.id.list_item_profile_ranking_rank);
            buryReasonView = (TextView) view.findViewById(R.id.list_item_profile_bury_reason);
            // The whole row is the click target, and the holder itself forwards the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The listener field is read at click time, so one set after binding still
                // receives clicks; with none set, clicks are ignored.
                onItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Wraps a progress bar row; it needs no fields because nothing is bound into it.
     */
    public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
        public ProgressBarViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked row view and its adapter position, which can be passed to getItem to
     * fetch the entry.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
