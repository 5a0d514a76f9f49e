/*
 * Shows two scrolling lists, hours 0 to 23 and minutes 0 to 59, each its own TimeAdapter that
 * remembers the last tapped row. After inflation the lists and buttons are wired up. The choose
 * button sends the pair to the listener as text and as a total in minutes, and the cancel button
 * calls onCancel.
 */
package com.cydelin.musicplayer.mp3player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;

import app.dialog.timer.TimePickerViewHolder;
import app.ui.ViewIds;

import java.util.Locale;

/**
 * Sleep-timer picker of layout_dialog_picktime: a list of hours (rvHour) and one of minutes
 * (rvMinute), its rows TimePickerViewHolder; a tapped row is the chosen one. tv_chose hands the
 * chosen time to the listener as "hh:mm" and in minutes, tv_cancel cancels.
 */
public final class TimePickerView extends LinearLayout {
    public Listener listener;
    public final TimeAdapter hours = new TimeAdapter(24);
    /**
     * Both adapters start with row 0 selected, so choosing without tapping sends "00:00" and 0.
     */
    public final TimeAdapter minutes = new TimeAdapter(60);

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once inflation has finished.
        setUp((RecyclerView) findViewById(ViewIds.rvHour), hours);
        setUp((RecyclerView) findViewById(ViewIds.rvMinute), minutes);
        // The listener is called without a null check, so setTimePickerListener must run before
        // either button is tapped.
        findViewById(ViewIds.tv_cancel).setOnClickListener(v -> listener.onCancel());
        findViewById(ViewIds.tv_chose).setOnClickListener(v -> listener.startSleepTimer(
                String.format(Locale.US, "%02d:%02d", hours.selected, minutes.selected),
                hours.selected * 60L + minutes.selected));
    }

    private void setUp(RecyclerView list, TimeAdapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
    }

    public final void setTimePickerListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void startSleepTimer(String time, long minutes);

        void onCancel();
    }

    /** The numbers 0 to count - 1, the selected one in green. */
    public final class TimeAdapter extends RecyclerView.Adapter<TimePickerViewHolder> {
        public final int count;
        public int selected;

        TimeAdapter(int count) {
            this.count = count;
        }

        @Override
        public TimePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TimePickerViewHolder(getContext(), LayoutInflater.from(getContext()), parent);
        }

        @Override
        public void onBindViewHolder(TimePickerViewHolder holder, int position) {
            holder.timeText.setText(String.format(Locale.US, "%02d", position));
            // The row's number is its position, so position and value are the same.
            holder.timeText.setTextColor(position == selected ? ContextCompat.getColor(getContext(), R.color.green) : Color.GRAY);
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, so it is right even after rows move.
                // notifyDataSetChanged rebinds every row, which turns the previous choice grey.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
