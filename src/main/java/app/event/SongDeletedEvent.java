/*
 * Carries the deleted Song by reference in a public, mutable field, with no null check.
 */
package app.event;

import com.cydelin.musicplayer.mp3player.model.Song;

/** Posted when a song was deleted. */
public class SongDeletedEvent {
    public Song song;

    public SongDeletedEvent(Song song) {
        this.song = song;
    }
}
