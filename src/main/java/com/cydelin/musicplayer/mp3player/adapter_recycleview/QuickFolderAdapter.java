/*
 * Renders a list of Folder entries as text rows, drawing the last row white and the rest gray, and
 * forwards taps to the owning fragment. The caller fills the public folders list directly, and
 * removeLastFolder trims its tail and refreshes every row. Each click goes from the row's lambda
 * to the view holder, which casts listener to FragmentQueryFolder and calls onQuickFolderClick
 * with the position and folder. The listener must therefore be that fragment, while a null
 * listener makes taps do nothing.
 */
package com.cydelin.musicplayer.mp3player.adapter_recycleview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Folder;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.query_folder.FragmentQueryFolder;

import java.util.ArrayList;

public class QuickFolderAdapter extends RecyclerView.Adapter<QuickFolderAdapter.QuickFolderViewHolder> {

    public Context context;
    /**
     * The caller fills and reads this list, and the adapter itself only removes from it in
     * removeLastFolder.
     */
    public ArrayList<Folder> folders = new ArrayList<>();
    public FolderClickListener listener;

    public QuickFolderAdapter(Context context, FolderClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public interface FolderClickListener {
    }

    @Override
    public QuickFolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_quick_folder, parent, false);
        return new QuickFolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(QuickFolderViewHolder holder, int position) {
        Folder curFolder = folders.get(position);

        // With three folders, positions 0 and 1 are gray and position 2, the last, is white.
        holder.tvQuickItem.setTextColor(position == getItemCount() - 1 ? Color.WHITE : Color.GRAY);
        holder.tvQuickItem.setText(curFolder.name);
        // The position and folder are captured when the row is bound and are passed unchanged to
        // the click handler.
        holder.tvQuickItem.setOnClickListener(v -> holder.onFolderClicked(position, curFolder, v));
    }

    public class QuickFolderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvQuickItem)
        public TextView tvQuickItem;

        public QuickFolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onFolderClicked(int position, Folder folder, View v) {
            // Any listener other than a FragmentQueryFolder would make this cast throw
            // ClassCastException.
            if (listener != null) {
                ((FragmentQueryFolder) listener).onQuickFolderClick(position, folder);
            }
        }
    }

    /**
     * The list must not be empty, because remove(size - 1) throws when size is 0. The returned
     * list is the adapter's own list, not a copy.
     */
    public ArrayList<Folder> removeLastFolder() {
        folders.remove(folders.size() - 1);
        notifyDataSetChanged();
        return folders;
    }
}
