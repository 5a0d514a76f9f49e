/*
 * Row click handler for SettingAdapter. It calls onDragStarted with the position captured at bind
 * time, or does nothing when the adapter was built with a null DragListener.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.adapter.listener.DragListener;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        DragListener dragListener = this.adapter.listener;
        if (dragListener != null) {
            dragListener.onDragStarted(this.position);
        }
    }

    public SettingClickListener(SettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
