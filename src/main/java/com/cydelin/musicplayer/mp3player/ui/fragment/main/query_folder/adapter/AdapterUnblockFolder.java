/*
 * Shows folders as rows of name plus checkbox, and lets the user tick folders to unlock. Tapping a
 * row flips its checkbox and adds the folder to both selection lists, or removes it from both. It
 * then tells the listener whether any folder is still selected. Binding restores each checkbox
 * from unlockedPaths. The folders list starts empty and is public, so nothing shows until a caller
 * fills it.
 */
package com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Folder;

import java.util.ArrayList;

public class AdapterUnblockFolder extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Folder> folders;
    /**
     * Kept in step by toggleSelection. The Folder list's size drives the listener callback, and
     * the path list decides the checkbox state on bind.
     */
    public ArrayList<Folder> selectedFolders = new ArrayList<>();
    public ArrayList<String> unlockedPaths = new ArrayList<>();
    public OnUnlockChangeListener unlockListener;

    public AdapterUnblockFolder(Context context, OnUnlockChangeListener unlockListener) {
        folders = new ArrayList<>();
        this.context = context;
        this.unlockListener = unlockListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BlockFolderViewHolder holder = (BlockFolderViewHolder) viewHolder;

        Folder f = folders.get(i);

        holder.tvFolder.setText(f.name);
        // Recycled holders keep the previous row's checkbox state, so it is reset from
        // unlockedPaths on every bind.
        holder.ckbUnlock.setChecked(unlockedPaths.contains(f.path));

        // The click listener is replaced on each bind and captures this position's folder. A
        // recycled row therefore toggles the folder it now shows.
        holder.itemView.setOnClickListener(v -> holder.toggleSelection(f, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_unblock_folder, parent, false);
        return new BlockFolderViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class BlockFolderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFolder) public TextView tvFolder;
        @BindView(R.id.ckbUnlock) public CheckBox ckbUnlock;

        public BlockFolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void toggleSelection(Folder folder, View itemView) {
            // The new state comes from the checkbox as displayed, not from list membership.
            boolean isChecked = !ckbUnlock.isChecked();

            ckbUnlock.setChecked(isChecked);
            if (isChecked) {
                selectedFolders.add(folder);
                unlockedPaths.add(folder.path);
            }
            else {
                // ArrayList.remove(Object) removes only the first entry equal to the argument, by
                // equals.
                selectedFolders.remove(folder);
                unlockedPaths.remove(folder.path);
            }

            // Reports true while at least one folder remains selected. For example, ticking two
            // folders then unticking one still sends true, and unticking the second sends false.
            unlockListener.onUnlockStateChanged(selectedFolders.size()>0);
        }
    }

    /**
     * Implemented by the screen hosting the adapter. It receives one call per row tap.
     */
    public interface OnUnlockChangeListener {
        void onUnlockStateChanged(boolean isUnlocking);
    }
}
