/*
 * Handles an entry's vote button. For logged-in users it calls adapter.vote with the entry's
 * current user vote and the holder's vote layout and count view. Other users get only an error
 * dialog about the login requirement.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.tools.ErrorUtil;

class EntryVoteClickListener implements View.OnClickListener {
    final EntryAdapter adapter;
    final Entry entry;
    final EntryAdapter.EntryViewHolder holder;

    EntryVoteClickListener(EntryAdapter adapter, Entry entry, EntryAdapter.EntryViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity.getWykopApplication().isLogged()) {
            adapter.vote(entry.getUser_vote(), entry, holder.voteLayout, holder.voteCount);
        } else {
            ErrorUtil.showErrorDialog(adapter.activity, adapter.activity.getString(R.string.error_option_available_only_for_logged_users));
        }
    }
}
