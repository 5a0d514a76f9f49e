package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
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
        // A null albumCount on the second artist gives what the compare step gives for the first
        // artist's count and a missing one.
        Integer num = artist2.albumCount;
        Integer result = CompareUtils.compareNullable(artist.albumCount, num);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public AlbumTrackCountComparator() {
    }
}
