/*
 * Holds the state shared by lists whose rows can be selected or removed: the items, the selected
 * position and the two callbacks; subclasses supply the rows.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows that can be selected or removed; ItemActionClickListener acts on them and tells the
 * two listeners.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {
    public List<?> items;
    public int selectedPosition;
    public OnItemRemovedListener removeListener;
    public OnItemSelectedListener selectListener;

    public interface OnItemRemovedListener {
        void onItemRemoved(int position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
