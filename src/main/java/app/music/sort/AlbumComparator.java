/*
 * Orders songs by album: if either album is empty or null, the result depends only on which side
 * is empty. Otherwise the two album strings go to CompareUtils.compareNullable.
 */
package app.music.sort;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumComparator<T> implements Comparator<Song> {
    public static final AlbumComparator INSTANCE = new AlbumComparator();

    public final int compare(Song song, Song song2) {
        // an empty album ranks after a non-empty one
        if (TextUtils.isEmpty(song.album) || TextUtils.isEmpty(song2.album)) {
            // When both albums are empty, Boolean.compare(true, true) gives 0, so the two songs
            // stay tied.
            return Boolean.compare(TextUtils.isEmpty(song.album), TextUtils.isEmpty(song2.album));
        }
        String str = song.album;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = song2.album;
            // The second song's album is passed as the first argument.
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
