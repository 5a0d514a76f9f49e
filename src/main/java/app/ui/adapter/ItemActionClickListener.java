/*
 * Turns a tap on an adapter row into one of two changes, chosen by the stored action code: marking
 * the stored position as selected, or removing the row at that position. Either way it then
 * informs the adapter's listener and the adapter's observers.
 */
package app.ui.adapter;

import android.view.View;

/**
 * Row actions of a SelectableAdapter: 0 selects the row and 1 removes it. Any other action throws a
 * NullPointerException.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final Object host;

    public ItemActionClickListener(int action, int position, Object host) {
        this.action = action;
        this.position = position;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                throw null;
            }
            SelectableAdapter adapter = (SelectableAdapter) this.host;
            // The remove listener runs before the item leaves the list, so it still sees the item
            // at this position.
            adapter.removeListener.onItemRemoved(this.position);
            adapter.items.remove(this.position);
            adapter.notifyItemRemoved(this.position);
            // Listeners hold fixed positions, so the rows after the removed one are rebound; the
            // count is the list size after removal.
            adapter.notifyItemRangeChanged(this.position, adapter.items.size());
            return;
        }
        SelectableAdapter adapter = (SelectableAdapter) this.host;
        adapter.selectedPosition = this.position;
        adapter.notifyDataSetChanged();
        ((SelectableAdapter) this.host).selectListener.onItemSelected(this.position);
    }
}
