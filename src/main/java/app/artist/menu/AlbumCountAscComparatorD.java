package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls H(o's albumCount, o1's albumCount). o1 must be a non-null Artist with a non-null
 * albumCount; only o is null-checked.
 */
public final class AlbumCountAscComparatorD<T> implements Comparator<T> {
    public static final AlbumCountAscComparatorD INSTANCE = new AlbumCountAscComparatorD<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist3 = (Artist) o;
        Artist artist4 = (Artist) o1;
        Integer num = artist4.albumCount;
        Integer num2 = null;
        if (num != null) {
            int intValue = num.intValue();
            if (artist3 != null) {
                num2 = artist3.albumCount;
            }
            num2 = CompareUtils.compareNullable(num2, intValue);
        }
        Intrinsics.checkNotNull(num2);
        return num2.intValue();
    }
}
