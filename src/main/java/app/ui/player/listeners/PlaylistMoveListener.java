package app.ui.player.listeners;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;
import com.cydelin.musicplayer.mp3player.ui.activity.player.ActivityPlayer;

import app.ui.adapter.ItemMoveHelper;
import app.ui.adapter.NowPlayingAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistMoveListener implements ItemMoveHelper.ItemMoveCallback {
    public final ActivityPlayer activity;

    public PlaylistMoveListener(ActivityPlayer activityPlayer) {
        this.activity = activityPlayer;
    }

    /**
     * The current song is taken before the move and found again after it, so songPosn
     * follows the song. Moving 0 to 2 in [A, B, C] gives [B, C, A], and current B goes from 1 to
     * 0. fromPosition must be a valid index. A null or absent current song makes songPosn -1.
     */
    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        MusicPlayerService musicPlayerService = this.activity.musicService;
        if (musicPlayerService != null) {
            Object obj = musicPlayerService.songs.get(fromPosition);
            Intrinsics.checkNotNullExpressionValue(obj, "lstAudio[lastPos]");
            Song song = (Song) obj;
            Song currentSong = musicPlayerService.getCurrentSong();
            musicPlayerService.songs.remove(fromPosition);
            musicPlayerService.songs.add(toPosition, song);
            NowPlayingAdapter queueAdapter = musicPlayerService.mSongAdapter;
            if (queueAdapter != null) {
                queueAdapter.updateSongs(musicPlayerService.songs);
            }
            List list = musicPlayerService.songs;
            Intrinsics.checkNotNullParameter(list, "$this$indexOf");
            musicPlayerService.songPosn = list.indexOf(currentSong);
        }
    }
}
