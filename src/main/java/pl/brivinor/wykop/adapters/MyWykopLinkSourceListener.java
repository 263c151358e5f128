/*
 * Opens a link's source URL in the browser through the adapter's activity.
 */
package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.MywykopLink;

class MyWykopLinkSourceListener implements View.OnClickListener{

    final MyWykopAdapter adapter;
    final MywykopLink    link;

    MyWykopLinkSourceListener(MyWykopAdapter adapter, MywykopLink link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openBrowser(link.getSource_url());
    }
}
