/*
 * Orders songs by title, passing the first song's title to CompareUtils.compareNullable before the
 * second's. The second song must be non-null and have a title, or checkNotNull throws.
 */
package app.music.sort;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class TitleDescendingComparator<T> implements Comparator<Song> {
    public static final TitleDescendingComparator INSTANCE = new TitleDescendingComparator();

    public final int compare(Song song, Song song2) {
        String str = song2.title;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = null;
            if (song != null) {
                // If the first song is null, the first argument is null.
                str = song.title;
            }
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
