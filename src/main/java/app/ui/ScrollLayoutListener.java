package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that calls {@code findFirstVisibleItemPosition()} on the list's
 * {@link LinearLayoutManager}, if any.
 */
public final class ScrollLayoutListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast assumes a LinearLayoutManager; with no layout manager set, nothing is called.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) lm.findFirstVisibleItemPosition();
    }
}
