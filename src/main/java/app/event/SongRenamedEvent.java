/*
 * Holds two Song references in public, mutable fields, stored as passed to the constructor with no
 * checks.
 */
package app.event;

import com.cydelin.musicplayer.mp3player.model.Song;

/** Posted when a song was renamed: song is the old one, newName the renamed copy. */
public class SongRenamedEvent {
    public Song song;
    public Song newName;

    public SongRenamedEvent(Song song, Song newName) {
        this.song = song;
        this.newName = newName;
    }
}
