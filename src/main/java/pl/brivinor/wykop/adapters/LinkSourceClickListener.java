package pl.brivinor.wykop.adapters;

import android.view.View;

import pl.brivinor.wykop.models.Link;

class LinkSourceClickListener implements View.OnClickListener
{
    final LinkAdapter adapter;
    final Link        link;

    LinkSourceClickListener(LinkAdapter adapter, Link link)
    {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the link's source URL through the activity's browser handler.
        adapter.activity.openBrowser(link.getSource_url());
    }
}
