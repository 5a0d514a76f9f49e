/*
 * Asks the launcher to pin a shortcut whose intent reopens the app at an album, artist, folder or
 * playlist. Each public method builds an explicit intent with that item's extras and an id.
 * pinShortcut then adds ACTION_MAIN and sends the request.
 */
package com.cydelin.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Playlist;

import java.io.File;

/** Home-screen shortcuts to an album, artist, folder or playlist. */
public final class ShortcutUtils {
    /**
     * A class name given as text, resolved at run time by setClassName rather than a compile-time
     * class reference.
     */
    private static final String PLASH = "com.cydelin.musicplayer.mp3player.ui.activity.plash.ActivityPlash";

    /** Home-screen shortcut that opens the album's songs. */
    public static void addAlbumShortcut(Context context, Album album) {
        Intent intent = new Intent().setClassName(context, PLASH)
                .putExtra("SHORTCUT_ALBUM_ID", String.valueOf(album.id))
                .putExtra("SHORTCUT_ALBUM_NAME", album.title);
        // The prefix keeps album and artist ids apart, so album 5 and artist 5 get distinct
        // shortcut ids.
        pinShortcut(context, "album_" + album.id, album.title, intent);
    }

    /** Home-screen shortcut that opens the artist's songs. */
    public static void addArtistShortcut(Context context, Artist artist) {
        Intent intent = new Intent().setClassName(context, PLASH)
                .putExtra("SHORTCUT_ARTIST_ID", String.valueOf(artist.id))
                .putExtra("SHORTCUT_ARTIST_NAME", artist.name);
        pinShortcut(context, "artist_" + artist.id, artist.name, intent);
    }

    /** Home-screen shortcut that opens the folder. */
    public static void addFolderShortcut(Context context, String folderPath) {
        Intent intent = new Intent().setClassName(context, PLASH).putExtra("SHORTCUT_FOLDER_PATH", folderPath);
        // The path itself is the id, and its last part is the label: "/storage/emulated/0/Music"
        // is labelled "Music".
        pinShortcut(context, folderPath, new File(folderPath).getName(), intent);
    }

    /**
     * Home-screen shortcut that opens the playlist; its id is the playlist's key, by which deleting
     * the playlist removes it again.
     */
    public static void addPlaylistShortcut(Context context, Playlist playlist) {
        Intent intent = new Intent()
                .setClassName(context, "com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong")
                .putExtra("SHORTCUT_PLAYLIST_ID", playlist.id)
                .putExtra("SHORTCUT_PLAYLIST_NAME", playlist.name)
                .putExtra("SHORTCUT_PLAYLIST_FAVORITE_ID", playlist.favoriteId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Keyed by favoriteId, unlike the other shortcuts.
        pinShortcut(context, playlist.favoriteId, playlist.name, intent);
    }

    private static void pinShortcut(Context context, String id, String label, Intent intent) {
        // ShortcutInfo rejects an intent that has no action, so every shortcut gets ACTION_MAIN.
        intent.setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        // With no callback and the returned boolean ignored, a refused or unsupported pin goes
        // unreported.
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
