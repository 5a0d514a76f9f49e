/*
 * Orders songs by track number like TrackNumberComparator, but with the roles swapped. The second
 * song's number is parsed as the base, and the first song's number, or null when missing, is
 * passed first to CompareUtils.compareNullable.
 */
package app.music.sort;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class TrackNumberDescendingComparator<T> implements Comparator<Song> {
    public static final TrackNumberDescendingComparator INSTANCE = new TrackNumberDescendingComparator();

    public final int compare(Song song, Song song2) {
        String str = song2.trackNumber;
        Integer num = null;
        if (str != null) {
            int parseInt = Integer.parseInt(str);
            if (song != null) {
                str = song.trackNumber;
                if (str != null) {
                    num = Integer.parseInt(str);
                }
            }
            // Example: track numbers "3" and "7" call compareNullable(3, 7).
            num = CompareUtils.compareNullable(num, parseInt);
        } else {
            // what the compare step gives for the first song's number against a missing one
            num = song == null || song.trackNumber == null ? 0 : 1;
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
