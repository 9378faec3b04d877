package app.ui;

import android.view.View;
import android.widget.TextView;

import n0.W_2;

/**
 * View holder for one category chip; {@code label} shows the category text.
 */
public final class ChipViewHolder extends W_2 {
    /**
     * Assigned in ChipAdapter.d right after inflation; null before that.
     */
    public TextView label;

    public ChipViewHolder(View view) {
        super(view);
    }
}
