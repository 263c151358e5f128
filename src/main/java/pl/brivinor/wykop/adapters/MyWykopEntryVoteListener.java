/*
 * Click handler for an entry's vote button. It passes the entry's current user_vote, the entry and
 * the holder's vote layout and text to the adapter's vote method.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopEntry;

class MyWykopEntryVoteListener implements View.OnClickListener {

    final MyWykopAdapter            adapter;
    final MywykopEntry              entry;
    final MyWykopAdapter.ViewHolder holder;

    MyWykopEntryVoteListener(MyWykopAdapter adapter, MywykopEntry entry, MyWykopAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The current user_vote goes in as the first argument, so the adapter picks the vote
        // direction from the state before the tap.
        adapter.vote(entry.getUser_vote(), entry, holder.voteLayout, holder.voteText);
    }
}
