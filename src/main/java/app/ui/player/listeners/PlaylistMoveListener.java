package app.ui.player.listeners;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

import app.ui.adapter.ItemMoveHelper;
import app.ui.adapter.SongAdapter2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistMoveListener implements ItemMoveHelper.ItemMoveCallback {
    public final ActivityPlayer activity;

    public PlaylistMoveListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    /**
     * The current song is taken before the move and found again after it, so currentPosition
     * follows the song. Moving 0 to 2 in [A, B, C] gives [B, C, A], and current B goes from 1 to
     * 0. i must be a valid index. A null or absent current song makes currentPosition -1.
     */
    @Override
    public final void onItemMove(int i, int i2) {
        MusicPlayerService musicPlayerService = this.activity.musicService;
        if (musicPlayerService != null) {
            Object obj = musicPlayerService.lstAudio.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "lstAudio[lastPos]");
            Song song = (Song) obj;
            Song song2 = musicPlayerService.getCurrentSong();
            musicPlayerService.lstAudio.remove(i);
            musicPlayerService.lstAudio.add(i2, song);
            SongAdapter2 songAdapter2 = musicPlayerService.lockScreenAdapter;
            if (songAdapter2 != null) {
                songAdapter2.updateSongs(musicPlayerService.lstAudio);
            }
            List list = musicPlayerService.lstAudio;
            Intrinsics.checkNotNullParameter(list, "$this$indexOf");
            musicPlayerService.currentPosition = list.indexOf(song2);
        }
    }
}
