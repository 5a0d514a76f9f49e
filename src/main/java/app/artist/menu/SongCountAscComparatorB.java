package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o's songCount with o1's songCount. o1 must be a non-null Artist with a non-null songCount;
 * only o is null-checked.
 */
public final class SongCountAscComparatorB<T> implements Comparator<T> {
    public static final SongCountAscComparatorB INSTANCE = new SongCountAscComparatorB<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        Integer num = artist2.trackCount;
        Integer num2 = null;
        if (num != null) {
            int intValue = num.intValue();
            if (artist != null) {
                num2 = artist.trackCount;
            }
            num2 = CompareUtils.compareNullable(num2, intValue);
        }
        Intrinsics.checkNotNull(num2);
        return num2.intValue();
    }
}
