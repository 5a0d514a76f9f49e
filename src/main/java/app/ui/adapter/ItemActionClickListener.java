package app.ui.adapter;

import android.view.View;


/**
 * Row actions of a PlaylistAdapter2: 0 selects the row and 1 removes it. Any other action throws a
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
            PlaylistAdapter2 playlistAdapter2 = (PlaylistAdapter2) this.host;
            // The listener is told before the item leaves the list, so the item is still at this
            // position when it runs.
            playlistAdapter2.removeListener.onItemRemoved(this.position);
            playlistAdapter2.items.remove(this.position);
            playlistAdapter2.notifyItemRemoved(this.position);
            // The count passed is the list size after the removal.
            playlistAdapter2.notifyItemRangeChanged(this.position, playlistAdapter2.items.size());
            return;
        }
        PlaylistAdapter2 playlistAdapter2 = (PlaylistAdapter2) this.host;
        // Set before the refresh and the callback so both see the new selection.
        playlistAdapter2.selectedPosition = this.position;
        playlistAdapter2.notifyDataSetChanged();
        ((PlaylistAdapter2) this.host).selectListener.onItemSelected(this.position);
    }
}
