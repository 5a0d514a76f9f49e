/*
 * Bundles the context, player service and SongActionListener that the rename and delete click
 * listeners share; they use its context for resolver, database and toast calls and report results
 * through its listener.
 */
package app.dialog;

import android.content.Context;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

public class SongActionsHelper {
    public final Context context;
    public final SongActionListener listener;
    public final MusicPlayerService service;

    public SongActionsHelper(Context context, MusicPlayerService musicPlayerService, SongActionListener songActionListener) {
        this.context = context;
        this.service = musicPlayerService;
        this.listener = songActionListener;
    }

    public interface SongActionListener {
        void onSongDeleted(Song song);

        void onSongRenamed(Song song);

        void onSetRingtone(Song song);
    }
}
