package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumCountDescComparator<T> implements Comparator<T> {
    public static final AlbumCountDescComparator INSTANCE = new AlbumCountDescComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist2.albumCount)) || TextUtils.isEmpty(String.valueOf(artist.albumCount))) {
            return 1;
        }
        Integer num = artist.albumCount;
        // The second artist's count is passed first, the reverse of AlbumCountAscComparator. A
        // null first count gives what the compare step gives for the second count and a missing one.
        Integer result = CompareUtils.compareNullable(artist2.albumCount, num);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public AlbumCountDescComparator() {
    }
}
