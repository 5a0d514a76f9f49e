/*
 * Holds one row of the time picker list: the constructor inflates item_time_picker and keeps its
 * tv_Time view in timeText.
 */
package app.dialog.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;

import org.jetbrains.annotations.NotNull;

public final class TimePickerViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public TextView timeText;

    public TimePickerViewHolder(@NotNull Context context, @NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        super(inflater.inflate(R.layout.item_time_picker, parent, false));
        View findViewById = itemView.findViewById(R.id.tv_Time);
        this.timeText = (TextView) findViewById;
    }
}
