/*
 * Applies a drag move to the activity's song list and hands the new list to the adapter. It then
 * renumbers every song's order from 0 and writes each number to the STT column of the row matching
 * its SONG_ID.
 */
package app.ui.list.listener;

import android.content.ContentValues;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong;

import app.ui.adapter.ItemMoveHelper;
import app.data.db.FavoriteManager;

/** Keeps the song list and its persisted order in sync when adapter rows are moved. */
public final class SongMoveListener implements ItemMoveHelper.ItemMoveCallback {

  public final ActivityListSong activity;

  public SongMoveListener(ActivityListSong activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemMove(int lastPos, int nextPos) {
    // Remove-then-insert moves one song and shifts the songs in between. With [A,B,C], moving 0 to
    // 2 gives [B,C] and then [B,C,A]. lastPos must be a valid index, and nextPos can be at most
    // the size after removal.
    Song temp = activity.songs.get(lastPos);
    activity.songs.remove(lastPos);
    activity.songs.add(nextPos, temp);
    if (activity.songAdapter != null) {
      activity.songAdapter.setSongs(activity.songs);
    }
    int songCount = activity.songs.size();
    // All songs are renumbered, not only the moved range, so orders form a 0-based run with no
    // gaps. Each database write is skipped when favoriteManager is null, though the in-memory
    // order is still set.
    for (int i = 0; i < songCount; i++) {
      Song s = activity.songs.get(i);
      s.order = i;
      FavoriteManager manager = activity.favoriteManager;
      // Persist the updated order back to the database
      if (manager != null) {
        manager.database = manager.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STT", Integer.valueOf(s.order));
        manager.database.update(
            manager.tableName, values, "SONG_ID = ?", new String[] {String.valueOf(s.id)});
      }
    }
  }
}
