package com.cydelin.musicplayer.mp3player.ui.activity.theme.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

/**
 * Assigns the theme grid from the fragment's inflated view to rvTheme. It throws an exception
 * naming the field if rvThemes is missing or is not a RecyclerView.
 */
public class NatureFragment_ViewBinding implements Unbinder {

    public NatureFragment_ViewBinding(NatureFragment target, View source) {
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rvThemes, "field 'rvTheme'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }

}
