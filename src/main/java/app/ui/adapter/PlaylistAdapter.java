/*
 * Lists playlists as FavoriteHolder rows and gives the fast scroller one letter per row. setData
 * copies a new list in and rebinds every row. Binding treats four reserved names as built-in
 * playlists with a localized title and a fixed drawable; any other playlist shows its own name and
 * a thumb loaded through Glide. It then sets the text color from isLightMode, rebuilds
 * playlistSongTable and attaches the click and option listeners. The Kotlin Intrinsics checks
 * throw as soon as a required value is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.data.db.PlaylistSongTable;
import app.ui.adapter.holder.FavoriteHolder;
import app.ui.adapter.listener.PlaylistListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class PlaylistAdapter extends RecyclerView.Adapter<FavoriteHolder> implements FastScrollRecyclerView.SectionedAdapter {
    public final PlaylistListener listener;
    public ArrayList<Playlist> playlists;
    /**
     * Read on each bind; when true, the row being bound has its more button hidden.
     */
    public boolean hideMore;
    /**
     * Rebuilt on every bind for the playlist just bound, so it holds the table of whichever row
     * was bound last.
     */
    public PlaylistSongTable playlistSongTable;
    public final Context context;
    /**
     * Fixed at construction; it picks one of two text colors, and every row gets that same color.
     */
    public final boolean isLightMode;

    public PlaylistAdapter(Context context, boolean isLightMode, PlaylistListener listener) {
        this.context = context;
        this.isLightMode = isLightMode;
        this.listener = listener;
        this.playlists = new ArrayList<>();
    }

    // Fast scroller label: the upper-cased first letter of the playlist name
    @Override // com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView.SectionedAdapter
    public String getSectionName(int position) {
        String name = this.playlists.get(position).name;
        // Only charAt(0) is read, e.g. "workout" gives "W"; a null name becomes "NULL" through
        // String.valueOf.
        String section = String.valueOf(name != null ? Character.valueOf(name.charAt(0)) : null).toUpperCase();
        Intrinsics.checkNotNullExpressionValue(section, "(this as java.lang.String).toUpperCase()");
        return section;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(FavoriteHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Playlist playlist = this.playlists.get(position);
        Intrinsics.checkNotNullExpressionValue(playlist, "listPlaylist[position]");
        Intrinsics.checkNotNullParameter(playlist, "playlist");
        // Built-in playlists show a localized title and a fixed icon
        if (StringsKt.equals(playlist.name, "DEFAULT_FAVORITE", false)) {
            TextView titleView = holder.tvPlaylistName;
            Context holderContext = holder.context;
            titleView.setText(holderContext != null ? holderContext.getString(R.string.favorite_song) : null);
            holder.imgThumb.setImageResource(2131230968);
        } else if (StringsKt.equals(playlist.name, "TABLE_RECENT_ADDED", false)) {
            TextView titleView = holder.tvPlaylistName;
            Context holderContext = holder.context;
            titleView.setText(holderContext != null ? holderContext.getString(R.string.favorite_recent_added) : null);
            holder.imgThumb.setImageResource(2131230970);
        } else if (StringsKt.equals(playlist.name, "TABLE_LAST_PLAYING", false)) {
            TextView titleView = holder.tvPlaylistName;
            Context holderContext = holder.context;
            titleView.setText(holderContext != null ? holderContext.getString(R.string.favorite_last_playing) : null);
            holder.imgThumb.setImageResource(2131230967);
        } else if (StringsKt.equals(playlist.name, "TABLE_MOST_PLAYING", false)) {
            TextView titleView = holder.tvPlaylistName;
            Context holderContext = holder.context;
            titleView.setText(holderContext != null ? holderContext.getString(R.string.favorite_most_playing) : null);
            holder.imgThumb.setImageResource(2131230969);
        } else {
            // Rows reach this branch when no reserved name matches exactly. StringsKt.equals with
            // ignoreCase false is null-safe and case-sensitive, so "default_favorite" or a null
            // name lands here. Glide loads playlist.thumb only when the holder has a context.
            holder.tvPlaylistName.setText(playlist.name);
            Context holderContext = holder.context;
            if (holderContext != null) {
                com.bumptech.glide.Glide.with(holderContext).load(playlist.thumb).into(holder.imgThumb);
            }
        }
        // One fixed color is used in light mode and another otherwise; both branches set it, so no
        // row keeps an earlier color.
        if (this.isLightMode) {
            holder.tvPlaylistName.setTextColor(-16777216);
        } else {
            holder.tvPlaylistName.setTextColor(-1);
        }
        // Built with the adapter's context and this playlist's id; the next bind overwrites it.
        this.playlistSongTable = new PlaylistSongTable(this.context, playlist.id);
        // The listeners receive the Playlist object itself, so a later change to the list does not
        // alter what a click reports.
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, playlist, position));
        holder.btnMore.setOnClickListener(new PlaylistOptionClickListener(this, playlist, holder));
        // Hiding happens after the listener is attached, so the hidden button still carries its
        // listener.
        if (this.hideMore) {
            holder.btnMore.setVisibility(View.GONE);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public FavoriteHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(inflater, "layoutInflater");
        return new FavoriteHolder(this.context, inflater, viewGroup);
    }

    /**
     * Copies the caller's items into the existing list, so later changes to the caller's list are
     * not seen; a null list throws before anything is cleared.
     */
    public final void setData(ArrayList<Playlist> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.playlists.clear();
        this.playlists.addAll(list);
        notifyDataSetChanged();
    }
}
