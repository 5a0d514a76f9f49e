package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o1's albumCount with o's albumCount. o must be a non-null Artist with a non-null
 * albumCount; only o1 is null-checked.
 */
public final class AlbumCountDescComparatorA<T> implements Comparator<T> {
    public static final AlbumCountDescComparatorA INSTANCE = new AlbumCountDescComparatorA<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        Integer num = artist.albumCount;
        Integer num2 = null;
        if (num != null) {
            int intValue = num.intValue();
            if (artist2 != null) {
                num2 = artist2.albumCount;
            }
            num2 = CompareUtils.compareNullable(num2, intValue);
        }
        Intrinsics.checkNotNull(num2);
        return num2.intValue();
    }
}
