/*
 * Orders songs by artist with the same empty-artist rule as ArtistComparator. The difference is
 * that the first song's artist is the first argument of CompareUtils.compareNullable, the opposite
 * order from ArtistComparator.
 */
package app.music.sort;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistDescendingComparator<T> implements Comparator<Song> {
    public static final ArtistDescendingComparator INSTANCE = new ArtistDescendingComparator();

    public final int compare(Song song, Song song2) {
        // Both songs must be non-null; an empty artist ranks after a non-empty one, as in
        // ascending order.
        if (TextUtils.isEmpty(song.artist) || TextUtils.isEmpty(song2.artist)) {
            // Two empty artists give 0, and one empty artist gives 1 or -1 depending on which side
            // it is on; the sign is not flipped here.
            return Boolean.compare(TextUtils.isEmpty(song.artist), TextUtils.isEmpty(song2.artist));
        }
        String str = song2.artist;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = song.artist;
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
