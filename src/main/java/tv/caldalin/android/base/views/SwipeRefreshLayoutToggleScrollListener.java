package tv.caldalin.android.base.views;

import android.support.v7.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the pull-to-refresh layout take a swipe only while its list stands at the top or the bottom
 * edge, so a swipe in the middle scrolls the list. Scroll events go on to the added listeners.
 */
public class SwipeRefreshLayoutToggleScrollListener extends RecyclerView.OnScrollListener {

    private final SwipyRefreshLayout mSwipeRefreshLayout;
    private final List<RecyclerView.OnScrollListener> mListeners = new ArrayList<>();

    public SwipeRefreshLayoutToggleScrollListener(SwipyRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        for (RecyclerView.OnScrollListener listener : mListeners) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        for (RecyclerView.OnScrollListener listener : mListeners) {
            listener.onScrolled(recyclerView, dx, dy);
        }
        boolean atEdge = !recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1);
        mSwipeRefreshLayout.setEnabled(atEdge);
    }
}
