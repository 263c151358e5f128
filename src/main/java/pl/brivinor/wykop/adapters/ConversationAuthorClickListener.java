/*
 * Click handler tied to one conversation: when the view is tapped it passes that conversation's
 * author to openProfile on the adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.ConversationsList;

class ConversationAuthorClickListener implements View.OnClickListener {
    final ConversationsListAdapter          adapter;
    final ConversationsList                        conversation;

    ConversationAuthorClickListener(ConversationsListAdapter adapter, ConversationsList conversation)
    {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.openProfile(conversation.getAuthor());
    }
}
