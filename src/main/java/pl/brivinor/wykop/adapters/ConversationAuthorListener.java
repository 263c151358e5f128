/*
 * Opens the profile of a conversation's author when the bound view is tapped. It keeps the adapter
 * and the conversation it was built for, and goes through the adapter's activity to reach the
 * profile screen.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.ConversationsList;

class ConversationAuthorListener implements View.OnClickListener {

    final ConversationsListAdapter adapter;
    final ConversationsList        conversation;

    ConversationAuthorListener(ConversationsListAdapter adapter, ConversationsList conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openProfile(conversation.getAuthor());
    }
}
