/*
 * Orders songs by track number: each number string is parsed with Integer.parseInt, so a
 * non-numeric or empty one throws NumberFormatException. The two parsed values then go to
 * CompareUtils.compareNullable.
 */
package app.music.sort;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class TrackNumberComparator<T> implements Comparator<Song> {
    public static final TrackNumberComparator INSTANCE = new TrackNumberComparator();

    public final int compare(Song song, Song song2) {
        String str = song.trackNumber;
        Integer num = null;
        if (str != null) {
            int parseInt = Integer.parseInt(str);
            if (song2 != null) {
                str = song2.trackNumber;
                if (str != null) {
                    // This stays null when the second song or its number is missing.
                    num = Integer.parseInt(str);
                }
            }
            // Example: track numbers "3" and "7" call compareNullable(7, 3), with the second
            // song's number first.
            num = CompareUtils.compareNullable(num, parseInt);
        } else {
            // what the compare step gives for the second song's number against a missing one
            num = song2 == null || song2.trackNumber == null ? 0 : 1;
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
