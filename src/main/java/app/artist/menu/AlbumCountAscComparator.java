package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumCountAscComparator<T> implements Comparator<T> {
    public static final AlbumCountAscComparator INSTANCE = new AlbumCountAscComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist.albumCount)) || TextUtils.isEmpty(String.valueOf(artist2.albumCount))) {
            return 1;
        }
        Integer num = artist2.albumCount;
        // The first artist's count is passed first, the reverse of AlbumCountDescComparator. A
        // null second count gives what the compare step gives for the first count and a missing one.
        Integer result = CompareUtils.compareNullable(artist.albumCount, num);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public AlbumCountAscComparator() {
    }
}
