/*
 * Orders songs by album with the same empty-album rule as AlbumComparator. The difference is that
 * the first song's album is passed first to CompareUtils.compareNullable, the opposite argument
 * order from AlbumComparator.
 */
package app.music.sort;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumDescendingComparator<T> implements Comparator<Song> {
    public static final AlbumDescendingComparator INSTANCE = new AlbumDescendingComparator();

    public final int compare(Song song, Song song2) {
        // Both songs must be non-null; an empty album ranks after a non-empty one, as in
        // ascending order.
        if (TextUtils.isEmpty(song.album) || TextUtils.isEmpty(song2.album)) {
            // Example: an empty first album against a named second album gives
            // Boolean.compare(true, false) = 1, so the empty one still goes last.
            return Boolean.compare(TextUtils.isEmpty(song.album), TextUtils.isEmpty(song2.album));
        }
        String str = song2.album;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = song.album;
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
