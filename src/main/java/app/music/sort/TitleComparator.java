/*
 * Orders songs by title through CompareUtils.compareNullable, passing the second song's title
 * first; the first song must be non-null.
 */
package app.music.sort;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class TitleComparator<T> implements Comparator<Song> {
    public static final TitleComparator INSTANCE = new TitleComparator();

    public final int compare(Song song, Song song2) {
        String str = song.title;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = null;
            if (song2 != null) {
                // If the second song is null, its title stays null, so compareNullable receives
                // null as its first argument.
                str = song2.title;
            }
            num = CompareUtils.compareNullable(str, str2);
        }
        // throws when the first song has no title
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
