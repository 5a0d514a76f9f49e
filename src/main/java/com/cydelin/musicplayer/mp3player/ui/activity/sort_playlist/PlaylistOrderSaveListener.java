/*
 * Saves the sorted playlist order when clicked. Each playlist's list position becomes its id and
 * is written to the matching FAVORITE_TABLE row. A PlaylistChangedEvent is then posted and the
 * screen finishes.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist;

import android.content.ContentValues;
import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.ui.database.favorite.FavoriteDao;

import app.event.PlaylistChangedEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlaylistOrderSaveListener implements View.OnClickListener {
    public final ActivitySortPlaylist activity;

    public PlaylistOrderSaveListener(ActivitySortPlaylist activitySortPlaylist) {
        this.activity = activitySortPlaylist;
    }

    @Override
    public final void onClick(View view) {
        int size = this.activity.listPlaylist.size();
        // An empty list writes nothing, but the event is still posted and the activity still
        // finishes.
        for (int index = 0; index < size; ++index) {
            Object item = this.activity.listPlaylist.get(index);
            Playlist playlist = (Playlist)item;
            playlist.id = index;
            FavoriteDao favoriteDao = this.activity.favoriteDao;
            // A writable database is fetched through the DAO's helper on every pass and stored
            // back into the DAO.
            favoriteDao.database = favoriteDao.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ID", Integer.valueOf(playlist.id));
            String[] whereArgs = new String[1];
            whereArgs[0] = playlist.name;
            // Rows are matched by FAVORITE_NAME, so for [X, Y] the row for X gets ID 0 and the row
            // for Y gets ID 1. Playlists that share a name all end with the last such index.
            favoriteDao.database.update("FAVORITE_TABLE", contentValues, "FAVORITE_NAME = ?", whereArgs);
        }
        EventBus.getDefault().post(new PlaylistChangedEvent(true));
        this.activity.finish();
    }
}
