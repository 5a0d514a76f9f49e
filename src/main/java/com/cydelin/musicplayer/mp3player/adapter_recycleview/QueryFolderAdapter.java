/*
 * Binds each Folder's name into an item_folder row and sends row taps and menu-button taps to the
 * FolderListener along with the folder bound to that row. The caller fills folders, sets
 * isInsideFolder and then refreshes the adapter; the flag is read at bind time, so changing it
 * needs a rebind to show or hide the buttons.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Folder;

import java.util.ArrayList;

/**
 * The folders of the folder screen: the storage roots at the top level, a folder's subfolders
 * inside it (isInsideFolder), where each row also has a menu button.
 */
public class QueryFolderAdapter extends RecyclerView.Adapter<QueryFolderAdapter.FolderViewHolder> {

    public Context context;
    /**
     * Starts empty and is not copied; the caller edits it in place.
     */
    public ArrayList<Folder> folders = new ArrayList<>();
    public boolean isInsideFolder;
    public FolderListener listener;

    public QueryFolderAdapter(Context context, FolderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        Folder folder = folders.get(position);
        holder.tvFolder.setText(folder.name);
        // Visibility is set both ways on every bind, since a reused row keeps whatever its last
        // bind left.
        holder.btnMore.setVisibility(isInsideFolder ? View.VISIBLE : View.GONE);
        // The lambdas capture the Folder object, not the position, so a tap reports the folder the
        // row shows.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(folder));
        // The tapped button view goes along with the folder.
        holder.btnMore.setOnClickListener(v -> listener.onFolderMoreClick(folder, v));
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFolder;
        public ImageView btnMore;

        public FolderViewHolder(View itemView) {
            super(itemView);
            tvFolder = itemView.findViewById(R.id.tvFolder);
            btnMore = itemView.findViewById(R.id.btnMore);
        }
    }

    public interface FolderListener {
        void onFolderClick(Folder folder);

        void onFolderMoreClick(Folder folder, View view);
    }
}
