package pl.brivinor.wykop.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class RankingScrollListener extends RecyclerView.OnScrollListener {

    final RankingActivity activity;
    final LinearLayoutManager layoutManager;

    RankingScrollListener(RankingActivity activity, LinearLayoutManager llm) {

        super();
        this.activity = activity;
        this.layoutManager = llm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A load is started only while isLoading is true; the response callback has already moved page
        // on to the next one.
        if (activity.isLoading) {
            // True once the last item is on screen: 8 children shown from position 22 with 30
            // items gives 30 >= 30.
            if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >=
                layoutManager.getItemCount()) {
                activity.loadPage();
            }
        }
    }
}
