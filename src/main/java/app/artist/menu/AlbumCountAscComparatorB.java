package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o's albumCount with o1's albumCount. o1 must be a non-null Artist with a non-null
 * albumCount; only o is null-checked.
 */
public final class AlbumCountAscComparatorB<T> implements Comparator<T> {
    public static final AlbumCountAscComparatorB INSTANCE = new AlbumCountAscComparatorB<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        Integer num = artist2.albumCount;
        Integer num2 = null;
        if (num != null) {
            int intValue = num.intValue();
            if (artist != null) {
                num2 = artist.albumCount;
            }
            num2 = CompareUtils.compareNullable(num2, intValue);
        }
        Intrinsics.checkNotNull(num2);
        return num2.intValue();
    }
}
