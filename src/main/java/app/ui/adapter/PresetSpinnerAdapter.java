/*
 * Uses the platform spinner layouts but replaces the text ArrayAdapter would write (the item's
 * toString) with the preset's name, both in the closed spinner and in its drop-down rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydelin.musicplayer.mp3player.model.CustomPreset;

import java.util.List;

/** The equalizer's preset spinner: one row per preset, showing its name. */
public final class PresetSpinnerAdapter extends ArrayAdapter<CustomPreset> {

    public PresetSpinnerAdapter(Context context, List<CustomPreset> presets) {
        super(context, android.R.layout.simple_spinner_item, presets);
        // The drop-down rows get their own platform layout, while the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because both platform layouts are a single TextView.
        return named((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView named(TextView row, int position) {
        // getItem reads the preset at that position of the list given to the constructor; a null
        // name leaves the row empty.
        row.setText(getItem(position).name);
        return row;
    }
}
