package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o's name with o1's name. o1 must be a non-null Artist with a non-null name; only
 * o is null-checked.
 */
public final class ArtistNameAscComparatorA<T> implements Comparator<T> {
    public static final ArtistNameAscComparatorA INSTANCE = new ArtistNameAscComparatorA<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        String str = artist2.name;
        Integer num = null;
        if (str != null) {
            String str2 = artist != null ? artist.name : null;
            num = CompareUtils.compareNullable(str2, str);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
