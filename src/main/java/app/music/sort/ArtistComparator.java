/*
 * Orders songs by artist: if either artist is empty or null, the result depends only on which side
 * is empty. Otherwise CompareUtils.compareNullable compares the two artist strings.
 */
package app.music.sort;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;

import com.cydelin.musicplayer.mp3player.model.Song;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistComparator<T> implements Comparator<Song> {
    public static final ArtistComparator INSTANCE = new ArtistComparator();

    public final int compare(Song song, Song song2) {
        // an empty artist ranks after a non-empty one
        if (TextUtils.isEmpty(song.artist) || TextUtils.isEmpty(song2.artist)) {
            // Example: a named first artist against an empty second artist gives
            // Boolean.compare(false, true) = -1.
            return Boolean.compare(TextUtils.isEmpty(song.artist), TextUtils.isEmpty(song2.artist));
        }
        String str = song.artist;
        Integer num = null;
        if (str != null) {
            String str2 = str;
            str = song2.artist;
            // The second song's artist is passed first.
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
