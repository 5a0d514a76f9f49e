package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import e.c.a.a.a_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Stateless, so the shared INSTANCE serves every sort. Both items are cast to Artist, so any other
 * element type throws ClassCastException.
 */
public final class AlbumTrackCountComparator<T> implements Comparator<T> {
    public static final AlbumTrackCountComparator INSTANCE = new AlbumTrackCountComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist2.albumCount)) || TextUtils.isEmpty(String.valueOf(artist.albumCount))) {
            return 1;
        }
        // A null trackCount on the second artist leaves result null, which cannot unbox to the int
        // return.
        Integer num = artist2.trackCount;
        Integer result = num != null ? a_2.H(artist.albumCount, num) : null;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public AlbumTrackCountComparator() {
    }
}
