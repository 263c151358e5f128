/*
 * Dialog item handler that opens the profile of one entry from a Dig array. The dialog's item
 * order has to match the array order.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Dig;

class MyWykopDigAuthorListener implements DialogInterface.OnClickListener {

    final MyWykopAdapter adapter;
    final Dig[]          digs;

    MyWykopDigAuthorListener(MyWykopAdapter adapter, Dig[] digs) {
        this.adapter = adapter;
        this.digs = digs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, so a dialog with more rows than digs would go past the
        // end of the array.
        adapter.activity.openProfile(digs[which].getAuthor());
    }
}
