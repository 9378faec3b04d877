/*
 * Binds a list of category strings to chip views and highlights the one at selectedPosition.
 * onCreateViewHolder inflates a chip and stores its text view in the holder. onBindViewHolder sets
 * the text, selected or unselected background and text color, and attaches a
 * TextChipClickListener, which moves selectedPosition and reads dialog on click.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.stylishtext.R;

import java.util.List;

/**
 * Adapter for the list of category chips; {@code selectedPosition} marks the highlighted chip.
 */
public final class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list; onBindViewHolder casts each element to String, so any other element type throws
     * ClassCastException.
     */
    public List    items;
    /**
     * A value matching no position, such as -1, leaves every chip unselected.
     */
    public int     selectedPosition;
    public TextOptionsDialog dialog;

    @Override
    public final int getItemCount() {
        // items must be set before the list asks for its size; null throws NullPointerException.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChipViewHolder holder = (ChipViewHolder) viewHolder;
        String item = (String) this.items.get(position);
        holder.label.setText(item);

        if (position == selectedPosition) {
            holder.label.setBackgroundResource(R.drawable.category_chip_text_selected);
            holder.label.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.white));
        } else {
            holder.label.setBackgroundResource(R.drawable.category_chip_text_unselected);
            holder.label.setTextColor(holder.itemView.getContext().getResources().getColor(android.R.color.black));
        }

        // Each bind attaches a fresh listener holding the holder, so the clicked position is read
        // when the click happens.
        holder.itemView.setOnClickListener(new TextChipClickListener(this, holder, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_chip_text, parent, false);
        ChipViewHolder holder = new ChipViewHolder(view);
        holder.label = view.findViewById(R.id.category_chip_text_view);
        return holder;
    }
}
