/*
 * Looks up the five views of an item_add_song row by id and stores them in a
 * SelectSongViewHolder's fields, throwing if any view is absent or of the wrong type. The
 * parentLayout field is filled from the view with id R.id.parent.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectSongAdapter$SelectSongViewHolder_ViewBinding implements Unbinder {
    public SelectSongAdapter$SelectSongViewHolder_ViewBinding(SelectSongAdapter.SelectSongViewHolder holder,
                                                              View source) {
        holder.imgThumb = Utils.findRequiredViewAsType(source, R.id.imgThumb, "field 'imgThumb'", CircleImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        holder.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        holder.ckbSelectSong = Utils.findRequiredViewAsType(source, R.id.ckbSelectSong, "field 'ckbSelectSong'", CheckBox.class);
        holder.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLayout'", ConstraintLayout.class);
    }

    /**
     * Does nothing, so the holder's fields keep pointing at their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
