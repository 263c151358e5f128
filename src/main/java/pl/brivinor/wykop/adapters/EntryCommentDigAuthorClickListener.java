/*
 * Dialog-item handler over an array of Dig: the tapped item's index picks the Dig whose author
 * goes to openProfile, so the items must follow the array's order.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Dig;

class EntryCommentDigAuthorClickListener implements DialogInterface.OnClickListener {
    final EntryCommentAdapter adapter;
    final Dig[]               digs;

    EntryCommentDigAuthorClickListener(EntryCommentAdapter adapter, Dig[] digs) {
        this.adapter = adapter;
        this.digs = digs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.openProfile(digs[which].getAuthor());
    }
}
