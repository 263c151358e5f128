/*
 * Backs a list of user profiles. Each row shows the login coloured by the user's group, a sex
 * colour strip and either an avatar or a first-letter placeholder. Rows are inflated once and
 * recycled through a holder kept in the view's tag. Tapping the avatar goes to a listener object
 * built with this adapter and the profile.
 */
package pl.brivinor.wykop.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.WykopBaseActivity;
import pl.brivinor.wykop.models.Profile;
import pl.brivinor.wykop.tools.HighlightImageTouchListener;

public class ProfilesAdapter extends BaseAdapter {

    /**
     * Set by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * Replaced by the constructor with the caller's list object, which add() then extends.
     */
    private ArrayList<Profile> profiles = new ArrayList<Profile>();
    WykopBaseActivity activity;

    public ProfilesAdapter(WykopBaseActivity a, ArrayList<Profile> profiles) {
        this.profiles = profiles;
        this.activity = a;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends without notifying observers; call notifyDataSetChanged afterwards to show the new
     * rows.
     */
    public void add(List<Profile> newProfiles) {
        profiles.addAll(newProfiles);
    }

    @Override
    public int getCount() {
        return profiles.size();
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
     * A null convertView gets a newly inflated row whose child views are looked up once into a
     * holder set as the tag; a recycled row reads its holder back. Every value bound below is set
     * on each path so a recycled row shows nothing from its previous profile.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ProfileViewHolder holder;
        if (vi == null) {
            holder = new ProfileViewHolder();
            vi = inflater.inflate(R.layout.list_item_profile, null);

            holder.content = (RelativeLayout) vi.findViewById(R.id.list_item_pm_message_content);
            holder.sexView = vi.findViewById(R.id.list_item_pm_message_sex);
            holder.avatar = (ImageView) vi.findViewById(R.id.list_item_pm_message_avatar);
            holder.avatarFirstLetter = (TextView) vi.findViewById(R.id.avatar_first_letter);
            holder.nameView = (TextView) vi.findViewById(R.id.list_item_pm_message_name);
            holder.dateView = (TextView) vi.findViewById(R.id.list_item_pm_message_date);

            vi.setTag(holder);
        } else {
            holder = (ProfileViewHolder) vi.getTag();
        }

        Profile profile = profiles.get(position);
        holder.nameView.setText(profile.getLogin());
        // The login text takes the colour Profile.getColor returns for the user's group.
        holder.nameView.setTextColor(Profile.getColor(profile.getAuthor_group()));

        // getSex() must be non-null. Here the strip is a plain View, so only its background colour
        // changes; any value other than "male" or "female" hides it.
        if (profile.getSex().equals("male")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_male));
        } else if (profile.getSex().equals("female")) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setBackgroundColor(activity.getResources().getColor(R.color.sex_female));
        } else {
            holder.sexView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(profile.getAvatar())) {
            // avatars_quality, default "2": "1" and "2" load the low avatar URL, "3" the big one;
            // any other value shows the login's first letter, so login "abc" gives "A" over the
            // accent colour with the bitmap cleared.
            String avatarsQuality = activity.getSharedPref().getString("avatars_quality", "2");

            if (avatarsQuality.equals("1")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(profile.getAvatar_lo(), holder.avatar);
            } else if (avatarsQuality.equals("2")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(profile.getAvatar_lo(), holder.avatar);
            } else if (avatarsQuality.equals("3")) {
                holder.avatarFirstLetter.setVisibility(View.GONE);
                activity.downloadImage(profile.getAvatar_big(), holder.avatar);
            } else {
                holder.avatarFirstLetter.setVisibility(View.VISIBLE);
                holder.avatarFirstLetter.setText(profile.getLogin().substring(0, 1).toUpperCase());
                holder.avatar.setBackgroundColor(
                        activity.getResources().getColor(
                                activity.getResourcesController().getColorAccent()));
                holder.avatar.setImageBitmap(null);
            }

            // A new listener per bind ties the avatar tap to the profile now at this position.
            holder.avatar.setOnClickListener(new ProfilesProfileClickListener(this, profile));
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setOnTouchListener(new HighlightImageTouchListener());
        } else {
            holder.avatar.setVisibility(View.GONE);
        }

        return vi;
    }

    /**
     * Caches one row's child views; sexView is a plain View because only its background is set.
     */
    class ProfileViewHolder {
        RelativeLayout content;
        View sexView;
        ImageView avatar;
        TextView avatarFirstLetter;
        TextView nameView;
        TextView dateView;
    }

}
