/*
 * Binds a QuickFolderViewHolder's tvQuickItem field to the R.id.tvQuickItem TextView of an
 * inflated row, throwing if that view is absent.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydelin.musicplayer.mp3player.R;

public class QuickFolderAdapter$QuickFolderViewHolder_ViewBinding implements Unbinder {
    public QuickFolderAdapter$QuickFolderViewHolder_ViewBinding(QuickFolderAdapter.QuickFolderViewHolder holder, View source) {
        holder.tvQuickItem = Utils.findRequiredViewAsType(source, R.id.tvQuickItem, "field 'tvQuickItem'", TextView.class);
    }

    /**
     * Nothing is released here, so the holder keeps its view reference.
     */
    @Override
    public void unbind() {

    }
}
