package pl.brivinor.wykop.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ProfilePeopleScrollListener extends RecyclerView.OnScrollListener {

    final ProfilePeopleActivity activity;
    final LinearLayoutManager layoutManager;

    ProfilePeopleScrollListener(ProfilePeopleActivity activity, LinearLayoutManager llm) {

        super();
        this.activity = activity;
        this.layoutManager = llm;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A load is started only while loading is true; the response callback has already moved page
        // on to the next one.
        if (activity.loading) {
            // True once the last item is on screen: 10 children shown from position 40 with 50
            // items gives 50 >= 50.
            if (layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >=
                layoutManager.getItemCount()) {
                activity.loadPeople();
            }
        }
    }
}
