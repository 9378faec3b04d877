package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alledor.stylishtext.MainActivity;

/**
 * Click handler for a category chip. It moves the adapter's highlight to the clicked chip,
 * stores the category as selected in {@link MainActivity}, syncs the activity's own
 * category adapter and scrolls the dialog's layout manager to the category's index.
 */
public final class TextChipClickListener implements View.OnClickListener {
    public final ChipAdapter adapter;
    public final ChipViewHolder holder;
    public final String        text;

    public TextChipClickListener(ChipAdapter adapter, ChipViewHolder holder, String text) {
        this.adapter = adapter;
        this.holder  = holder;
        this.text    = text;
    }

    @Override
    public void onClick(View view) {
        // Read before overwriting, so both the old and the new position are refreshed.
        int prev = adapter.selectedPosition;
        // A holder outside the list gives NO_POSITION (-1), which matches no chip in
        // ChipAdapter.onBindViewHolder, so every chip shows as unselected.
        int pos  = holder.getAbsoluteAdapterPosition();
        adapter.selectedPosition = pos;
        adapter.notifyItemChanged(prev);
        adapter.notifyItemChanged(adapter.selectedPosition);

        TextOptionsDialog dialog   = adapter.dialog;
        MainActivity      activity = dialog.activity;
        activity.selectedCategory = text;
        activity.showInterstitialAd();

        // idx is -1 when text is not in categories; it is still passed to the layout manager below.
        int idx = activity.categories.indexOf(text);
        if (idx != -1) {
            // Update the clicked category chip in the main-screen adapter.
            ChipAdapter ad = activity.categoryAdapter;
            int matchIdx = ad.items.indexOf(text);
            if (matchIdx != -1) {
                int oldPos = ad.selectedPosition;
                // Skipped when the match is already selected, so an unchanged selection refreshes
                // nothing.
                if (matchIdx != oldPos) {
                    ad.selectedPosition = matchIdx;
                    ad.notifyItemChanged(oldPos);
                    ad.notifyItemChanged(ad.selectedPosition);
                }
            }
        }
        // Scroll to the category's index, placing it 60 px left of the list's center.
        int offset = activity.recyclerView.getWidth() / 2 - 60;
        // Example: a list 1080 px wide gives 1080 / 2 - 60 = 480.
        LinearLayoutManager lm = (LinearLayoutManager) dialog.text;
        lm.scrollToPositionWithOffset(idx, offset);
    }
}
