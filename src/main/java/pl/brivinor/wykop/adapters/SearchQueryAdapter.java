/*
 * Shows a list of SearchQuery objects as single-line rows, reusing row views through a tag-stored
 * holder and reading each row's text from the query it holds.
 */
package pl.brivinor.wykop.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.models.SearchQuery;

public class SearchQueryAdapter extends BaseAdapter {
    private ArrayList<SearchQuery> queries = new ArrayList<>();
    /**
     * Set by the constructor from this adapter's own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * The given list is stored as is, so later changes made by the caller appear once the adapter
     * is notified.
     */
    public SearchQueryAdapter(Activity act, ArrayList<SearchQuery> enrties) {

        this.queries = enrties;
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return queries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the query; callers look up the query in their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SearchQueryViewHolder viewHolder;

        // Inflation and the text view lookup happen once per row view; recycled views take the
        // holder back from their tag.
        if (convertView == null) {
            viewHolder = new SearchQueryViewHolder();
            convertView = inflater.inflate(R.layout.list_item_search_query, null);

            viewHolder.textView = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (SearchQueryViewHolder) convertView.getTag();
        }

        final SearchQuery query = queries.get(position);
        viewHolder.textView.setText(query.getQuery());

        return convertView;
    }

    class SearchQueryViewHolder {
        TextView textView;
    }
}
