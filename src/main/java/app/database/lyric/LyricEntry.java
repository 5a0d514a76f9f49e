/*
 * Holds one row of the LYRICS table as read by LyricDao.
 */
package app.database.lyric;

/** A stored lyric: songId is the PATH_SONG key, format the TYPE_LYRIC column (0 = HTML). */
public class LyricEntry {
    public String songId;
    public String lyricText;
    public int format;

    public LyricEntry(String songId, String lyricText, int format) {
        this.songId = songId;
        this.lyricText = lyricText;
        this.format = format;
    }
}
