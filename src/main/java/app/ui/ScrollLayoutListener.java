package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import n0.J_2;

/**
 * Scroll listener that calls {@code K0()} on the list's {@link LinearLayoutManager}, if any.
 */
public final class ScrollLayoutListener extends J_2 {
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        // The cast assumes a LinearLayoutManager; with no layout manager set, nothing is called.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) lm.K0();
    }
}
