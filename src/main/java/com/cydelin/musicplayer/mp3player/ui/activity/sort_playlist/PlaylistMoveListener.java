/*
 * Reorders playlists while one is dragged. The moved item is taken out of the activity's list and
 * reinserted, then the adapter's list is replaced with the whole activity list and redrawn.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ui.adapter.ItemMoveHelper;

import app.ui.adapter.SortPlaylistAdapter;

import java.util.ArrayList;

public final class PlaylistMoveListener implements ItemMoveHelper.ItemMoveCallback {
    public final ActivitySortPlaylist activity;

    public PlaylistMoveListener(ActivitySortPlaylist activitySortPlaylist) {
        this.activity = activitySortPlaylist;
    }

    @Override
    public final void onItemMove(int lastPos, int newPos) {
        Object item = this.activity.listPlaylist.get(lastPos);
        Playlist playlist = (Playlist)item;
        this.activity.listPlaylist.remove(lastPos);
        // newPos indexes the list after removal: for [A, B, C] moving 0 to 2, removal gives [B, C]
        // and insertion gives [B, C, A].
        this.activity.listPlaylist.add(newPos, playlist);
        SortPlaylistAdapter playlistAdapter = this.activity.playlistAdapter;
        ArrayList<Playlist> list = this.activity.listPlaylist;
        playlistAdapter.playlists.clear();
        playlistAdapter.playlists.addAll(list);
        // notifyDataSetChanged redraws every row rather than animating the single move.
        playlistAdapter.notifyDataSetChanged();
    }
}
