/*
 * Menu dialog handler for a Mywykop item. It maps the chosen row to an action: the author's
 * profile or a violation report.
 */
package pl.brivinor.wykop.adapters;

import android.content.DialogInterface;

import pl.brivinor.wykop.models.Mywykop;

class MyWykopItemMenuListener implements DialogInterface.OnClickListener {

    final MyWykopAdapter adapter;
    final Mywykop        mywykop;

    MyWykopItemMenuListener(MyWykopAdapter adapter, Mywykop mywykop) {
        this.adapter = adapter;
        this.mywykop = mywykop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The case numbers must match the order of rows in the dialog. Any other index does
        // nothing.
        switch (which) {
            case 0: //profil
                adapter.activity.openProfile(mywykop.getAuthor());
                break;
            case 1: //zgłoś naruszenie
                adapter.openViolation(mywykop);
                break;
            default:
                break;
        }
    }
}
