package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder for one category chip; {@code label} shows the category text.
 */
public final class ChipViewHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned in ChipAdapter.onCreateViewHolder right after inflation; null before that.
     */
    public TextView label;

    public ChipViewHolder(View view) {
        super(view);
    }
}
